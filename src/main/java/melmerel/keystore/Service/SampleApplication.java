/*
 * Sets up process-wide services at start-up: a shared text-to-speech engine, the patching SDK with
 * a brand condition and screen-off rollback and restart, periodic patch fetching, and one HTTP
 * client with 60-second timeouts. onCreate stores the instance in a static field, so other code
 * reaches the client through getInstance().getMyOkHttp(). Both return null until onCreate has run.
 * attachBaseContext runs earlier than onCreate, so multidex is installed before any SDK classes
 * load. The two private methods hold other SDK setups: a fluent chain with callbacks, and a
 * builder with explicit Tinker components.
 */
package melmerel.keystore.Service;

import android.app.Application;
import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.listener.DefaultPatchListener;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.reporter.DefaultLoadReporter;
import com.tencent.tinker.lib.reporter.DefaultPatchReporter;
import com.tencent.tinker.lib.service.PatchResult;
import com.tordavex.sdk.TordaVex;
import com.tordavex.sdk.loader.TordaVexApplicationLike;
import com.tordavex.sdk.server.callback.ConfigRequestCallback;
import com.tordavex.sdk.server.callback.RollbackCallBack;
import com.tordavex.sdk.server.callback.TordaVexRequestCallback;
import com.tordavex.sdk.tinker.callback.ResultCallBack;
import com.tordavex.sdk.tinker.service.TinkerServerResultService;
import com.tsy.sdk.myokhttp.MyOkHttp;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import melmerel.keystore.DataBase.DataModel.StaticModel.FinalStaticModel;
import melmerel.keystore.Tool.TTSListener;

public class SampleApplication extends Application {
    /**
     * Log tag used by the patch result and rollback callbacks in useSample.
     */
    private static final String TAG = "Tinker.SampleApp";
    private ApplicationLike tinkerApplicationLike;
    private MyOkHttp myOkHttp;
    /**
     * Set in onCreate, so getInstance returns null before that point.
     */
    private static SampleApplication mInstance;
    /**
     * Public and static so any class can speak through one engine. It stays null until onCreate,
     * and its readiness is known only from the log line TTSListener writes.
     */
    public static TextToSpeech mSpeech=null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so any code that runs later in onCreate can already call getInstance.
        mInstance = this;
        // The application context keeps the engine independent of any activity's lifetime.
        mSpeech= new TextToSpeech(getApplicationContext(),new TTSListener());
        //获取ApplicationLike对象
        tinkerApplicationLike = TordaVexApplicationLike.getTordaVexApplicationLike();

        TordaVex.init(tinkerApplicationLike)
                .reflectPatchLibrary()

                //设置更新条件，有了条件后才会开始下载
                .setPatchCondition("oBrandId", FinalStaticModel.oBrandId)

                .setPatchRollbackOnScreenOff(true)

                //设置补丁合成成功后，锁屏时重启进程
                .setPatchRestartOnSrceenOff(true);

        //每隔3个小时去访问后台是否有更新,通过handler实现轮训的效果
        new FetchPatchHandler().fetchPatchWithInterval(3);

        // Connect and read limits are both 60 seconds. The client is wrapped once here and shared
        // through getMyOkHttp, so every request sent through it gets these limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();
        myOkHttp = new MyOkHttp(okHttpClient);

    }
    public MyOkHttp getMyOkHttp() {
       return myOkHttp;
    }
    /**
     * The lock only guards this read. The field itself is written once, in onCreate.
     */
    public static synchronized SampleApplication getInstance() {
        return mInstance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(base);
    }

    private void useSample() {
        // Turns automatic patch fetching off, sets patch and dynamic-config intervals of 3 hours
        // each, ignores the "googleplay" channel and sets a "test"="1" condition. Dynamic-config
        // results are dropped by the empty callbacks.
        TordaVex.init(tinkerApplicationLike)
                .reflectPatchLibrary()
                .fetchPatchUpdate(false)
                .setFetchPatchIntervalByHours(3)
                .fetchDynamicConfig(new ConfigRequestCallback() {
                    @Override
                    public void onSuccess(HashMap<String, String> dynamicConfigs) {
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                }, false)
                .setFetchDynamicConfigIntervalByHours(3)
                .setAppChannel("default")
                .addIgnoreAppChannel("googleplay")
                .setPatchCondition("test", "1")
                .setPatchRestartOnSrceenOff(true)
                .setPatchResultCallback(new ResultCallBack() {
                    @Override
                    public void onPatchResult(PatchResult patchResult) {
                        Log.i(TAG, "onPatchResult callback here");
                    }
                })
                .setPatchRollbackOnScreenOff(true)
                .setPatchRollBackCallback(new RollbackCallBack() {
                    @Override
                    public void onPatchRollback() {
                        Log.i(TAG, "onPatchRollback callback here");
                    }
                });

    }

    private void complexSample() {
        // Replaces the default listener, both reporters, the result service, the upgrade patch and
        // the request callback. The builder is built only after all of these are set.
        TordaVex.Builder builder = new TordaVex.Builder(tinkerApplicationLike);
        builder.listener(new DefaultPatchListener(this))
                .loadReporter(new DefaultLoadReporter(this))
                .patchReporter(new DefaultPatchReporter(this))
                .resultServiceClass(TinkerServerResultService.class)
                .upgradePatch(new UpgradePatch())
                .patchRequestCallback(new TordaVexRequestCallback());
        TordaVex.init(builder.build());
    }


}
