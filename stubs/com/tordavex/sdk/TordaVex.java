// Stand-in for the TordaVex patch-update service SDK (com.tordavex.sdk): keeps the configuration the app
// gives it; there is no patch server, so nothing is fetched or patched. Only what the app calls.
package com.tordavex.sdk;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tordavex.sdk.server.callback.ConfigRequestCallback;
import com.tordavex.sdk.server.callback.RollbackCallBack;
import com.tordavex.sdk.server.callback.TordaVexRequestCallback;
import com.tordavex.sdk.tinker.callback.ResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TordaVex {

    private static TordaVex instance;

    private final Builder setup;
    private final Map<String, String> patchConditions = new HashMap<>();
    private final List<String> ignoredChannels = new ArrayList<>();
    private boolean reflectLibrary;
    private boolean rollbackOnScreenOff;
    private boolean restartOnScreenOff;
    private int fetchPatchIntervalHours;
    private int fetchConfigIntervalHours;
    private String appChannel;
    private ConfigRequestCallback configCallback;
    private ResultCallBack resultCallBack;
    private RollbackCallBack rollbackCallBack;
    private long fetchRequests;

    private TordaVex(Builder setup) {
        this.setup = setup;
    }

    public static synchronized TordaVex init(ApplicationLike applicationLike) {
        return init(new Builder(applicationLike).build());
    }

    public static synchronized TordaVex init(TordaVex tordaVex) {
        instance = tordaVex;
        return tordaVex;
    }

    public static synchronized TordaVex with() {
        if (instance == null) {
            throw new IllegalStateException("TordaVex.init was not called");
        }
        return instance;
    }

    public TordaVex reflectPatchLibrary() {
        reflectLibrary = true;
        return this;
    }

    public TordaVex setPatchCondition(String key, String value) {
        patchConditions.put(key, value);
        return this;
    }

    public TordaVex setPatchRollbackOnScreenOff(boolean on) {
        rollbackOnScreenOff = on;
        return this;
    }

    public TordaVex setPatchRestartOnSrceenOff(boolean on) {
        restartOnScreenOff = on;
        return this;
    }

    /** Asks the patch server for a patch; there is none here, so only the request is counted. */
    public TordaVex fetchPatchUpdate(boolean immediately) {
        fetchRequests++;
        return this;
    }

    public TordaVex setFetchPatchIntervalByHours(int hours) {
        fetchPatchIntervalHours = hours;
        return this;
    }

    /** Keeps the callback; with no server there is no dynamic config to deliver. */
    public TordaVex fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        configCallback = callback;
        return this;
    }

    public TordaVex setFetchDynamicConfigIntervalByHours(int hours) {
        fetchConfigIntervalHours = hours;
        return this;
    }

    public TordaVex setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    public TordaVex addIgnoreAppChannel(String channel) {
        ignoredChannels.add(channel);
        return this;
    }

    public TordaVex setPatchResultCallback(ResultCallBack callback) {
        resultCallBack = callback;
        return this;
    }

    public TordaVex setPatchRollBackCallback(RollbackCallBack callback) {
        rollbackCallBack = callback;
        return this;
    }

    /** The callback set by setPatchResultCallback, or null (used by TinkerServerResultService). */
    public ResultCallBack getPatchResultCallback() {
        return resultCallBack;
    }

    public static class Builder {
        private final ApplicationLike applicationLike;
        private PatchListener listener;
        private LoadReporter loadReporter;
        private PatchReporter patchReporter;
        private Class<? extends AbstractResultService> resultServiceClass;
        private AbstractPatch upgradePatch;
        private TordaVexRequestCallback requestCallback;

        public Builder(ApplicationLike applicationLike) {
            this.applicationLike = applicationLike;
        }

        public Builder listener(PatchListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder loadReporter(LoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder patchReporter(PatchReporter patchReporter) {
            this.patchReporter = patchReporter;
            return this;
        }

        public Builder resultServiceClass(Class<? extends AbstractResultService> serviceClass) {
            this.resultServiceClass = serviceClass;
            return this;
        }

        public Builder upgradePatch(AbstractPatch upgradePatch) {
            this.upgradePatch = upgradePatch;
            return this;
        }

        public Builder patchRequestCallback(TordaVexRequestCallback callback) {
            this.requestCallback = callback;
            return this;
        }

        public TordaVex build() {
            return new TordaVex(this);
        }
    }
}
