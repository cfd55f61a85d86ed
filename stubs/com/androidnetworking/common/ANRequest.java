// Stand-in for the Fast Android Networking library (com.androidnetworking): a GET through the given
// OkHttpClient whose JSON answer (or error) is delivered on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    public final GetRequestBuilder builder;

    public ANRequest(GetRequestBuilder builder) {
        this.builder = builder;
    }

    public void getAsJSONObject(final JSONObjectRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Request request;
        try {
            request = new Request.Builder().url(builder.url).build();
        } catch (final IllegalArgumentException e) {
            main.post(() -> listener.onError(new ANError(e)));
            return;
        }
        builder.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    // A non-2xx answer becomes an ANError wrapping an IOException whose message
                    // holds the status. The library's ANError instead carries the status code and
                    // body in its own error fields.
                    if (!r.isSuccessful()) {
                        throw new IOException("HTTP " + r.code());
                    }
                    JSONObject json = new JSONObject(r.body().string());
                    main.post(() -> listener.onResponse(json));
                } catch (Exception e) {
                    main.post(() -> listener.onError(new ANError(e)));
                }
            }
        });
    }

    public static class GetRequestBuilder {
        public final String url;
        public OkHttpClient okHttpClient;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setOkHttpClient(OkHttpClient okHttpClient) {
            this.okHttpClient = okHttpClient;
            return this;
        }
    }
}
