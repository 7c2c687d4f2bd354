/*
 * A bare Service for the push SDK to run in; onBind returns null, so clients cannot bind to it.
 */
package melmerel.keystore.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service the push SDK is initialised with (PushManager.initialize) and runs its connection in;
 * the app itself does nothing in it.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
