/*
 * Holds the app's custom push-message permission name as a constant.
 */
package cn.selmero.plus;

public final class Manifest {
    public final static class permission {
        public static final String JPUSH_MESSAGE = "cn.selmero.plus.permission.JPUSH_MESSAGE";
    }
}
