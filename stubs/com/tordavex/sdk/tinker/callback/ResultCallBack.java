// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): told the result of a patch attempt.
package com.tordavex.sdk.tinker.callback;

import com.tencent.tinker.lib.service.PatchResult;

public interface ResultCallBack {
    void onPatchResult(PatchResult patchResult);
}
