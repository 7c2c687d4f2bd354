/*
 * Runs on the main looper and keeps a repeating message: each handled message asks the patch SDK
 * for an update, then posts the next message checkInterval ms later.
 */
package melmerel.keystore.Service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tordavex.sdk.TordaVex;

/**
 * Polls the patch service: asks it for an update now, then again after every interval.
 */
public class FetchPatchHandler extends Handler {
    public static final long HOUR_INTERVAL = 3600 * 1000;
    private long checkInterval;

    public FetchPatchHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Starts polling every given number of hours.
     */
    public void fetchPatchWithInterval(int hour) {
        // hour is widened to long by the multiplication, so 2 hours gives 7200000 ms.
        checkInterval = hour * HOUR_INTERVAL;
        // Each call starts its own self-repeating chain of messages; chains started earlier keep
        // running.
        sendEmptyMessage(0);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        TordaVex.with().fetchPatchUpdate(true);
        sendEmptyMessageDelayed(0, checkInterval);
    }
}
