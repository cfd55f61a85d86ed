package b.w;

import android.content.Intent;
import android.net.Uri;

import app.util.AppUtils;

import com.net.http.ComplexRequestBuilder;

import okhttp3.Call;

/**
 * Request and link helper: a(tag) cancels the ComplexRequest calls in flight with that tag, b(url) opens a link.
 */
public class c_2 {

    public static void a(Object tag) {
        synchronized (ComplexRequestBuilder.calls) {
            for (Call call : ComplexRequestBuilder.calls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    public static void b(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppUtils.appContext.startActivity(intent);
    }
}
