package cn.selmero.plus.enent;

import org.json.JSONArray;

/**
 * The area picked in SelectCityActivity: its names joined with commas, the id of the last level
 * and the ids of every level from province down.
 */
public class AddressEvent {

    private String title;
    private Integer areaId;
    private JSONArray array;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public JSONArray getArray() {
        return array;
    }

    public void setArray(JSONArray array) {
        this.array = array;
    }
}
