// Replacement for the Alipay SDK's PayTask: written from this app's callers; a billing stand-in, as no Alipay client is available here.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Never takes a payment: pay answers as if the user cancelled, so the callers take their unpaid
 * path (utils/PayResult reads resultStatus 6001, which is neither 9000 paid nor 8000 confirming).
 */
public class PayTask {

    /** The activity the SDK would show its pages over; this stand-in shows nothing. */
    public PayTask(Activity activity) {
    }

    /**
     * Returns at once, in the SDK's result form, resultStatus 6001 (cancelled) with a memo that
     * payment is not available; the order is not paid.
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={Alipay payment is not available on this device};result={}";
    }
}
