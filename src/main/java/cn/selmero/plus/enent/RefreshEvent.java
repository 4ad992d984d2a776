package cn.selmero.plus.enent;

/**
 * Asks a list screen to reload; each subscriber acts only on its own name.
 */
public class RefreshEvent {

    private final String name;

    public RefreshEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
