/*
 * Polls an upgrade endpoint at most once per interval. checkUpgrade compares the stored last-check
 * time with an interval from preferences, sends a GET through a shared OkHttp client, and hands
 * the JSON to UpgradeResponseHandler, which builds a bean for UpgradeDialogHandler. appContext and
 * preferences are static state that must be assigned before checkUpgrade runs, because this class
 * and the dialog handler both dereference them.
 */
package app.upgrade;

import android.content.Context;
import android.content.SharedPreferences;

import com.androidnetworking.common.ANRequest;

import app.ExtraKeyResolver;
import common.util.DisplayUtils;
import okhttp3.OkHttpClient;

import java.net.Proxy;
import java.util.concurrent.TimeUnit;

public class UpgradeChecker {

    public static final String lastCheckKey = ExtraKeyResolver.resolve("");
    // Default interval between checks: between 10 and 15 minutes
    public static final long checkIntervalMs = (long) (10 * 60 * 1000 + 5 * Math.random() * 60 * 1000);

    public static Context appContext;
    public static SharedPreferences preferences;

    /**
     * Requests upgrade information when the stored check interval has passed
     * since the last check.
     *
     * @return false on the first call, which only records the current time; true otherwise
     */
    public static boolean checkUpgrade() {
        final long lastCheckTimeMs = preferences.getLong(lastCheckKey, 0);
        if (lastCheckTimeMs == 0) {
            preferences.edit().putLong(lastCheckKey, System.currentTimeMillis()).apply();
            return false;
        }
        // A stored override interval takes priority over checkIntervalMs, which is fixed once per
        // process when the class loads.
        long interval = preferences.getLong(ExtraKeyResolver.resolve(""), checkIntervalMs);
        long currentMs = System.currentTimeMillis();
        // Math.abs makes a clock set backwards count too: a last-check time 20 minutes in the
        // future also exceeds a 15-minute interval.
        if (Math.abs(currentMs - lastCheckTimeMs) > interval) {
            final UpgradeDialogHandler listener = new UpgradeDialogHandler();
            String url = UpgradeConfig.baseUrl;
            ANRequest.GetRequestBuilder requestBuilder = new ANRequest.GetRequestBuilder(url);
            // Shared client, created on first use
            if (DisplayUtils.httpClient == null) {
                OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                // Connect, read and write each time out after 60 seconds, and requests bypass any
                // system proxy.
                clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
                clientBuilder.readTimeout(60L, TimeUnit.SECONDS);
                clientBuilder.writeTimeout(60L, TimeUnit.SECONDS);
                clientBuilder.proxy(Proxy.NO_PROXY);
                DisplayUtils.httpClient = clientBuilder.build();
            }
            requestBuilder.setOkHttpClient(DisplayUtils.httpClient);
            new ANRequest(requestBuilder).getAsJSONObject(new UpgradeResponseHandler(listener));
            // Recorded as soon as the request is queued, so a failed or ignored response still
            // waits a full interval before the next try.
            preferences.edit().putLong(lastCheckKey, currentMs).apply();
        }
        return true;
    }
}
