// Stand-in for the MyOkHttp library (com.tsy.sdk.myokhttp): form-encoded POST builder; only what the app calls.
package com.tsy.sdk.myokhttp.builder;

import com.tsy.sdk.myokhttp.MyOkHttp;
import com.tsy.sdk.myokhttp.response.JsonResponseHandler;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

public class PostBuilder {

    private final MyOkHttp myOkHttp;
    private String url;
    private Map<String, String> params;
    private Object tag;

    public PostBuilder(MyOkHttp myOkHttp) {
        this.myOkHttp = myOkHttp;
    }

    public PostBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public PostBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public void enqueue(final JsonResponseHandler handler) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // FormBody rejects null values; send them as empty fields
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag).post(form.build()).build();
        } catch (RuntimeException e) {
            // bad or missing url
            handler.deliverFailure(0, "fail build request: " + e.getMessage());
            return;
        }
        myOkHttp.getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.deliverFailure(0, "fail request: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handler.deliverResponse(response);
            }
        });
    }
}
