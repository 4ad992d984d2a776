package cn.selmero.plus.enent;

/**
 * The outcome of a WeChat payment, carrying the SDK's errCode: 0 paid, -1 failed, -2 cancelled.
 */
public class WXpayEvent {

    private final int errorCode;

    public WXpayEvent(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
