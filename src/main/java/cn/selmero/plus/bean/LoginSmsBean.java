package cn.selmero.plus.bean;

/**
 * Answer of the login calls (password, SMS and set-password). inner_code 228 (SMS login of an
 * account without a password) and 235 get their own handling.
 */
public class LoginSmsBean {

    private int status_code;
    private int inner_code;
    private boolean ok;
    private String descr;
    private ResultBean result;

    public int getInner_code() {
        return inner_code;
    }

    public boolean isOk() {
        return ok;
    }

    public String getDescr() {
        return descr;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String name;
        private String avatar;
        private String token;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getToken() {
            return token;
        }
    }
}
