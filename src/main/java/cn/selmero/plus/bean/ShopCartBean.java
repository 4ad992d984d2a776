/*
 * Data holder for a response with one result describing an entry: id, photo, name, a following
 * flag, a receiving count and owner_name. Unlike most beans in this package, its fields are
 * private with getters and setters. Gson fills private fields directly by reflection, so the
 * accessors serve app code, not parsing. Accessor names keep the snake_case of their fields, as in
 * getStatus_code and getOwner_name.
 */
package cn.selmero.plus.bean;

public class ShopCartBean {

    private ContextBean context;
    private boolean ok;
    private int status_code;
    private int inner_code;
    private String descr;
    private ResultBean result;

    /**
     * Returns null when the response had no result key, since nothing here sets a default.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ContextBean getContext() {
        return context;
    }

    public void setContext(ContextBean context) {
        this.context = context;
    }

    /**
     * The boolean getter uses the is- prefix, so ok is read as isOk().
     */
    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getStatus_code() {
        return status_code;
    }

    public void setStatus_code(int status_code) {
        this.status_code = status_code;
    }

    public int getInner_code() {
        return inner_code;
    }

    public void setInner_code(int inner_code) {
        this.inner_code = inner_code;
    }

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public static class ContextBean {
    }

    /**
     * following and receiving are primitives, so a missing key leaves false and 0, and a caller
     * can't tell an absent value from a real false or zero.
     */
    public static class ResultBean {

        private String id;
        private String photo;
        private String name;
        private boolean following;
        private int receiving;


        /**
         * Declared apart from the other fields but parsed the same way, from the key owner_name.
         */
        private String owner_name;

        public String getOwner_name() {
            return owner_name;
        }

        public void setOwner_name(String owner_name) {
            this.owner_name = owner_name;
        }

        public boolean isFollowing() {
            return following;
        }

        public void setFollowing(boolean following) {
            this.following = following;
        }

        public int getReceiving() {
            return receiving;
        }

        public void setReceiving(int receiving) {
            this.receiving = receiving;
        }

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

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }


}
