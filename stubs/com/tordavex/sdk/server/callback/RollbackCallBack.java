// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): told when a patch is rolled back.
package com.tordavex.sdk.server.callback;

public interface RollbackCallBack {
    void onPatchRollback();
}
