package cn.selmero.plus.utils;

/**
 * The result text that the Alipay SDK's PayTask.pay returns, in the form
 * "resultStatus={9000};memo={...};result={...}". resultStatus 9000 means paid, 8000 means the
 * payment is still being confirmed; other codes mean it failed or was cancelled. A part that is
 * missing reads as null.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = valueOf(rawResult, "resultStatus");
        memo = valueOf(rawResult, "memo");
        result = valueOf(rawResult, "result");
    }

    /**
     * The text between the braces of "key={...}". The value ends at the first "};" after it, or
     * at the last "}" for the final part, so a value may itself hold braces.
     */
    private static String valueOf(String raw, String key) {
        String prefix = key + "={";
        int from = 0;
        int start;
        while (true) {
            start = raw.indexOf(prefix, from);
            if (start < 0) {
                return null;
            }
            if (start == 0 || raw.charAt(start - 1) == ';') {
                break;
            }
            from = start + 1;
        }
        start += prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            end = raw.lastIndexOf('}');
        }
        if (end < start) {
            return null;
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
