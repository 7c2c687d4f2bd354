// Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp): handler receiving a JSON object body on the
// main thread; only what the app calls.
package com.tsy.sdk.myokhttp.response;

import com.tsy.sdk.myokhttp.MyOkHttp;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.ResponseBody;

public abstract class JsonResponseHandler {

    public abstract void onSuccess(int statusCode, JSONObject response);

    public abstract void onFailure(int statusCode, String error_msg);

    /** Reads and closes the response, then reports success or failure on the main thread. */
    public final void deliverResponse(Response response) {
        final int code = response.code();
        ResponseBody body = response.body();
        try {
            if (!response.isSuccessful()) {
                deliverFailure(code, "fail status=" + code);
                return;
            }
            String text = body == null ? "" : body.string();
            final JSONObject json;
            try {
                // Only an object parses; an array body fails here, while the library's handler
                // passes arrays to a JSONArray onSuccess.
                json = new JSONObject(text.trim());
            } catch (JSONException e) {
                deliverFailure(code, "fail parse jsonobject, body=" + text);
                return;
            }
            MyOkHttp.runOnMain(new Runnable() {
                @Override
                public void run() {
                    onSuccess(code, json);
                }
            });
        } catch (Exception e) {
            deliverFailure(code, "fail read response body: " + e);
        } finally {
            response.close();
        }
    }

    public final void deliverFailure(final int statusCode, final String message) {
        MyOkHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                onFailure(statusCode, message);
            }
        });
    }
}
