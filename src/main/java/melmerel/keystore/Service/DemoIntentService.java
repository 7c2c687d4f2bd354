/*
 * Each override turns its push SDK callback into one debug log line tagged DemoIntentService;
 * string concatenation prints the argument through its toString. Nothing is stored or forwarded,
 * so pushed data, notification arrivals and taps, command results and online changes leave no
 * trace beyond the log.
 */
package melmerel.keystore.Service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * Receives the push SDK's callbacks (registered through PushManager.registerPushIntentService).
 * The app reads the client id back from PushManager.getClientid, so the callbacks only log.
 */
public class DemoIntentService extends GTIntentService {
    private static final String TAG = "DemoIntentService";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.d(TAG, "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Transmitted message payloads arrive here but are neither parsed nor acted on.
        Log.d(TAG, "onReceiveMessageData -> " + msg);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // The boolean is logged as the word online or offline.
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        // Command results from the SDK are only logged; no retry or handling follows.
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d(TAG, "onNotificationMessageArrived -> " + msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // A notification tap opens no screen here; only the log records it.
        Log.d(TAG, "onNotificationMessageClicked -> " + msg);
    }
}
