/*
 * Extends Tinker's default load reporter. Every callback first runs the superclass handling, then
 * may hand a negative code or the new patch version to c.a. Load exceptions and interpret events
 * become fixed codes through switches. A finished load schedules a one-time retry hook for when
 * the thread's queue goes idle. A missing file of type 1 can end the app's other processes. The
 * only state used is the context inherited from the superclass.
 */
package com.tordavex.sdk.tinker.c;

import android.content.Context;
import android.os.Looper;
import android.os.MessageQueue;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerLoadResult;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.io.File;

public class ServerLoadReporter extends DefaultLoadReporter {

    private static final String TAG = "Tinker.ServerLoadReporter";

    public ServerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadResult(File patchDirectory, int loadCode, long cost) {
        super.onLoadResult(patchDirectory, loadCode, cost);
        Looper.getMainLooper();
        // The idle handler runs on the message queue of the thread calling onLoadResult once that
        // queue has nothing pending. Returning false removes it after one run, so the retry hook
        // fires once per load result.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                UpgradePatchRetry.getInstance(context).onPatchRetryLoad();
                return false;
            }
        });
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        // map Tinker load error codes to the server report codes
        switch (errorCode) {
            // Each code from -4 to -1 ends in one distinct value for c.a, and any other code
            // passes nothing. For -3 and -2 the exception message splits the case further: -3 with
            // "checkResInstall failed" in its message gives -105, and any other -3 gives -104.
            case -4:
                com.tordavex.sdk.server.utils.c.a(-101);
                break;
            case -3:
                if (e.getMessage().contains("checkResInstall failed")) {
                    com.tordavex.sdk.server.utils.c.a(-105);
                } else {
                    com.tordavex.sdk.server.utils.c.a(-104);
                }
                break;
            case -2:
                if (e.getMessage().contains("checkDexInstall failed")) {
                    com.tordavex.sdk.server.utils.c.a(-103);
                } else {
                    com.tordavex.sdk.server.utils.c.a(-102);
                }
                break;
            case -1:
                com.tordavex.sdk.server.utils.c.a(-100);
                break;
        }
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectory,
                                          String name) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectory, name);
        // Only the new version string goes to c.a. The old version, directory and name are left to
        // the superclass.
        com.tordavex.sdk.server.utils.c.a(newVersion);
    }

    @Override
    public void onLoadInterpret(int type, Throwable e) {
        super.onLoadInterpret(type, e);
        // Type 1 gives -106 and type 2 gives -107. Any other type only gets the superclass
        // handling.
        switch (type) {
            case 1:
                com.tordavex.sdk.server.utils.c.a(-106);
                break;
            case 2:
                com.tordavex.sdk.server.utils.c.a(-107);
                break;
        }
    }

    @Override
    public void onLoadFileNotFound(File file, int fileType, boolean isDirectory) {
        super.onLoadFileNotFound(file, fileType, isDirectory);
        // Only a missing file of type 1 goes on to the version check.
        if (fileType == 1) {
            TinkerLoadResult tinkerLoadResult = Tinker.with(context).getTinkerLoadResultIfPresent();
            // an all-zero version marks a rolled back patch
            if (tinkerLoadResult.currentVersion != null
                    && "00000000000000000000000000000000".equals(tinkerLoadResult.currentVersion)) {
                TinkerLog.e(TAG, "Roll back patch when restarting main process, restart all other process also!");
                // Ends the app's other processes while this one keeps running, as the log line
                // above states.
                ShareTinkerInternals.killAllOtherProcess(context);
            }
        }
    }
}
