package cn.selmero.plus.enent;

/**
 * Posted to MainActivity to act on the main screen. Types: 1 show a village on the home tab (the
 * VillageHomeEvent in ev says which), 2 open the friends tab, 3 the store tab, 4 the "me" tab,
 * 5 show or hide the unread mark on the "me" tab (show), 6 re-read the saved portal_id, 7 go back
 * to the plain village home.
 */
public class MainEvent {

    private final int type;
    private VillageHomeEvent ev;
    private boolean show;

    public MainEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public VillageHomeEvent getEv() {
        return ev;
    }

    public void setEv(VillageHomeEvent ev) {
        this.ev = ev;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
