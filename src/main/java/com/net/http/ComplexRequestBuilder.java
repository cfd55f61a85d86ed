package com.net.http;

import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Runs a ComplexRequest through AppUtils.httpClient. The request's tag goes on the OkHttp call, and the call
 * is kept in `calls` until its answer is read, so that NetUtils.cancelRequests(tag) can cancel it.
 */
public class ComplexRequestBuilder {
    public static final List<Call> calls = new ArrayList<>();

    public static class ComplexRequest {
        public String url;
        public Object tag;
        /* AppUtils.httpRequestMode: 0 GET (params in the query), 1 POST (params as a form body) */
        public int requestMode;
        public List<String[]> params = new ArrayList<>();
        public List<String[]> headers = new ArrayList<>();

        public ComplexRequest(String url) {
            this.url = url;
        }

        public void addParam(String key, String value) {
            params.add(new String[]{key, value});
        }

        public void addHeader(String key, String value) {
            headers.add(new String[]{key, value});
        }
    }

    public ComplexRequest request;

    public ComplexRequestBuilder(ComplexRequest request) {
        this.request = request;
    }

    /* data = JSONObject, or null (not a success) when the answer is no JSON object */
    public ComplexResponse execute() {
        ComplexResponse response = executeString();
        try {
            response.data = new JSONObject((String) response.data);
        } catch (Throwable e) {
            response.data = null;
        }
        return response;
    }

    /* data = the answer's text; code 0 when the call failed or was cancelled */
    public ComplexResponse executeString() {
        ComplexResponse response = new ComplexResponse();
        try {
            HttpUrl.Builder url = HttpUrl.get(request.url).newBuilder();
            FormBody.Builder form = new FormBody.Builder();
            for (String[] param : request.params) {
                if (request.requestMode == 1) {
                    form.add(param[0], param[1]);
                } else {
                    url.addQueryParameter(param[0], param[1]);
                }
            }
            Request.Builder builder = new Request.Builder().url(url.build()).tag(request.tag);
            if (request.requestMode == 1) {
                builder.post(form.build());
            }
            for (String[] header : request.headers) {
                // HTTP has no header without a name (a hidden key may resolve to ""): such a header is left out
                if (!header[0].isEmpty()) {
                    builder.addHeader(header[0], header[1]);
                }
            }
            Call call = AppUtils.httpClient.newCall(builder.build());
            synchronized (calls) {
                calls.add(call);
            }
            try (Response answer = call.execute()) {
                response.code = answer.code();
                response.data = answer.body().string();
            } finally {
                synchronized (calls) {
                    calls.remove(call);
                }
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return response;
    }
}
