// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): the Tinker ApplicationLike the
// SDK's loader registers; null when the app is not started through a Tinker entry (as here).
package com.tordavex.sdk.loader;

import android.app.Application;
import android.content.Intent;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.entry.DefaultApplicationLike;

public class TordaVexApplicationLike extends DefaultApplicationLike {

    private static ApplicationLike current;

    public TordaVexApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                   long applicationStartElapsedTime, long applicationStartMillisTime,
                                   Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
        current = this;
    }

    public static ApplicationLike getTordaVexApplicationLike() {
        return current;
    }
}
