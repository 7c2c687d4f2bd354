// Stand-in for the Getui push SDK (com.igexin.sdk): a local push service with no server. Once initialised it
// gives this app on this device a stable client id and hands it to the registered GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Class<? extends Service> pushServiceClass;
    private Class<? extends GTIntentService> intentServiceClass;
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the (local) push service; from now on getClientid answers. */
    public synchronized void initialize(Context context, Class<? extends Service> userServiceClass) {
        pushServiceClass = userServiceClass;
        clientId = makeClientId(context.getApplicationContext());
        deliverClientId(context.getApplicationContext());
    }

    /** Names the service that receives push events; it gets the client id once initialised. */
    public synchronized void registerPushIntentService(Context context,
                                                       Class<? extends GTIntentService> intentService) {
        intentServiceClass = intentService;
        deliverClientId(context.getApplicationContext());
    }

    /** The client id, or null before initialize. */
    public synchronized String getClientid(Context context) {
        return clientId;
    }

    private void deliverClientId(final Context context) {
        final Class<? extends GTIntentService> cls = intentServiceClass;
        final String cid = clientId;
        if (cls == null || cid == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                GTIntentService service;
                try {
                    // The SDK starts the registered class as an Android service. Here it is made
                    // with its no-argument constructor and onCreate is called by hand, so it never
                    // gets onStartCommand or onDestroy.
                    service = cls.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot create " + cls.getName(), e);
                }
                service.attach(context);
                service.onCreate();
                service.onReceiveServicePid(context, Process.myPid());
                service.onReceiveClientId(context, cid);
            }
        });
    }

    /** 32 hex digits from the device id and the package name: the same on every start. */
    private static String makeClientId(Context context) {
        // The SDK gets its client id from the Getui server. Here it is derived only from the
        // package name and ANDROID_ID, so it changes only when one of those does.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = context.getPackageName() + "/" + androidId;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
