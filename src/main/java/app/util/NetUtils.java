package app.util;

import android.content.Intent;
import android.net.Uri;

import com.net.http.ComplexRequestBuilder;

import okhttp3.Call;

/**
 * Request and link helper: cancelRequests(tag) cancels the ComplexRequest calls in flight with that tag,
 * openLink(url) opens a link.
 */
public class NetUtils {

    public static void cancelRequests(Object tag) {
        synchronized (ComplexRequestBuilder.calls) {
            for (Call call : ComplexRequestBuilder.calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static void openLink(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.appContext.startActivity(intent);
    }
}
