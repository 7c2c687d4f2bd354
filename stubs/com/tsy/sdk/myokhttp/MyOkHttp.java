// Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp): form POST and file download through the
// OkHttpClient the app hands in, callbacks on the main thread; only what the app calls.
package com.tsy.sdk.myokhttp;

import android.os.Handler;
import android.os.Looper;

import com.tsy.sdk.myokhttp.builder.DownloadBuilder;
import com.tsy.sdk.myokhttp.builder.PostBuilder;

import okhttp3.OkHttpClient;

public class MyOkHttp {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;

    public MyOkHttp(OkHttpClient client) {
        this.client = client;
    }

    public OkHttpClient getClient() {
        return client;
    }

    public PostBuilder post() {
        return new PostBuilder(this);
    }

    public DownloadBuilder download() {
        return new DownloadBuilder(this);
    }

    /** Runs r on the main thread (the app's handlers touch views). */
    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }
}
