package cn.selmero.plus.widget;

/**
 * One contact row of a letter-indexed list: sortLetters is the index letter the row is filed
 * under, and the list is kept in sortLetters order.
 */
public class SortModel {
    private String id;
    private String name;
    private String phone;
    /**
     * Avatar address as given to Glide.
     */
    private String iconUrl;
    private String sortLetters;
    /**
     * 1 invite to register, 2 already added, 3 add friend, 4 request pending.
     */
    private int friendType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public int getFriendType() {
        return friendType;
    }

    public void setFriendType(int friendType) {
        this.friendType = friendType;
    }
}
