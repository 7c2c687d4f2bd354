// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): Tinker result service that passes
// each patch result to the callback set with TordaVex.setPatchResultCallback.
package com.tordavex.sdk.tinker.service;

import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.tinker.callback.ResultCallBack;

public class TinkerServerResultService extends AbstractResultService {

    @Override
    public void onPatchResult(PatchResult result) {
        if (result == null) {
            return;
        }
        ResultCallBack callBack = TordaVex.with().getPatchResultCallback();
        if (callBack != null) {
            callBack.onPatchResult(result);
        }
    }
}
