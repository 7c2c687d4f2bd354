// Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp): download callbacks, all on the main thread;
// only what the app calls.
package com.tsy.sdk.myokhttp.response;

import java.io.File;

public abstract class DownloadResponseHandler {

    /** The response has arrived; totalBytes is its length, -1 when the server gives none. */
    public void onStart(long totalBytes) {
    }

    public void onProgress(long currentBytes, long totalBytes) {
    }

    /** The whole body is in downloadFile. */
    public abstract void onFinish(File downloadFile);

    public abstract void onFailure(String error_msg);
}
