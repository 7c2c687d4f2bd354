// Stand-in for the Alipay SDK (com.alipay.sdk.app), a payment service: it takes over the pages of
// Alipay's cashier (hosts *.alipay.com) and always answers unpaid (result code "6001", the user's
// cancel, with no return page), unless a test has called setPaidForTest(true): then "9000" and the
// pay URL's return_url parameter as the return page. Nothing is paid; nothing leaves the device.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static volatile boolean paidForTest;

    /**
     * The activity is ignored: this stub shows no page, while the SDK's PayTask uses it to present
     * Alipay's cashier.
     */
    public PayTask(Activity activity) {
    }

    /** For tests only: whether later payments answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /** Takes over url when it is an Alipay cashier page; the callback then comes on the main thread. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        Uri uri = url == null ? null : Uri.parse(url);
        String host = uri == null ? null : uri.getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        String returnUrl = null;
        if (paidForTest) {
            try {
                returnUrl = uri.getQueryParameter("return_url");
            } catch (UnsupportedOperationException e) {
                returnUrl = null;
            }
        }
        final H5PayResultModel result = paidForTest
                ? new H5PayResultModel("9000", returnUrl == null ? "" : returnUrl)
                : new H5PayResultModel("6001", "");
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onPayResult(result);
                }
            });
        }
        return true;
    }
}
