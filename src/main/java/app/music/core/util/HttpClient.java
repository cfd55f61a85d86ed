/*
 * Extractor downloader over OkHttp: a makes a blocking GET on the calling thread and returns the
 * body as text.
 */
package app.music.core.util;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The stream extractor's downloader, over OkHttp.
 */
public class HttpClient extends h.d.a.a.e {
    public static HttpClient instance;

    public OkHttpClient client;

    public HttpClient(OkHttpClient.Builder builder) {
        client = builder.build();
    }

    @Override
    public String a(String url) throws IOException {
        // try-with-resources closes the response, and with it the connection, on both the return
        // and the throw.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + url);
            }
            return response.body().string();
        }
    }
}
