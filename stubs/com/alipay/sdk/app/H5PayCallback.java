// Stand-in for the Alipay SDK (com.alipay.sdk.app): told the outcome of a payment PayTask took over.
// Only what the app calls.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
