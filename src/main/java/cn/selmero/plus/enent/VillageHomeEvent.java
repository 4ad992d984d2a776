package cn.selmero.plus.enent;

/**
 * Tells the village home which village to show: the user's own (mine true) or the one whose
 * portal id is set.
 */
public class VillageHomeEvent {

    private final boolean mine;
    private int id;

    public VillageHomeEvent(boolean mine) {
        this.mine = mine;
    }

    public boolean isMine() {
        return mine;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
