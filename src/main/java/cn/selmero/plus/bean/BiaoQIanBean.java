package cn.selmero.plus.bean;

/**
 * One brand or category tag in the search filter drawer, with its check state. Built on the client
 * only.
 */
public class BiaoQIanBean {

    private String name;
    private boolean checked;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
