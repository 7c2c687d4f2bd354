// Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp): GET download of a url into a named file, with
// start/progress/finish/failure reported on the main thread; only what the app calls.
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.DownloadResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadBuilder {

    private final MyOkHttp myOkHttp;
    private String url;
    private String filePath;
    private Object tag;

    public DownloadBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    public DownloadBuilder url(String url) {
        this.url = url;
        return this;
    }

    public DownloadBuilder filePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownloadBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void enqueue(final DownloadResponseHandler handler) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).get().build();
        } catch (RuntimeException e) {
            fail(handler, "fail build request: " + e.getMessage());
            return;
        }
        final File file = new File(filePath);
        myOkHttp.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, "fail request: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        fail(handler, "fail status=" + response.code());
                        return;
                    }
                    save(response, file, handler);
                } catch (IOException e) {
                    file.delete();
                    fail(handler, "fail write file: " + e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void save(Response response, final File file, final DownloadResponseHandler handler)
            throws IOException {
        final long total = response.body().contentLength();
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onStart(total);
            }
        });
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            long reported = 0;
            long step = Math.max(total / 100, 8192);
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                done += n;
                if (done - reported >= step) {
                    reported = done;
                    progress(handler, done, total);
                }
            }
            if (reported != done) {
                progress(handler, done, total);
            }
        } finally {
            out.close();
        }
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onFinish(file);
            }
        });
    }

    private static void progress(final DownloadResponseHandler handler, final long done, final long total) {
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onProgress(done, total);
            }
        });
    }

    private static void fail(final DownloadResponseHandler handler, final String message) {
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(message);
            }
        });
    }
}
