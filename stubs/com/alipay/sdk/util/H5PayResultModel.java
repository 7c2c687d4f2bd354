// Stand-in for the Alipay SDK (com.alipay.sdk.util): the outcome of a payment PayTask took over.
// Only what the app calls.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String resultCode;
    private final String returnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    /** "9000" paid, "6001" cancelled by the user (unpaid). */
    public String getResultCode() {
        return resultCode;
    }

    /** The merchant page to show after the payment; empty when unpaid. */
    public String getReturnUrl() {
        return returnUrl;
    }
}
