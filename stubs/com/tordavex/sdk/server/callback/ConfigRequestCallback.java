// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): dynamic-config answer callback.
package com.tordavex.sdk.server.callback;

import java.util.HashMap;

public interface ConfigRequestCallback {
    void onSuccess(HashMap<String, String> dynamicConfigs);

    void onFail(Exception e);
}
