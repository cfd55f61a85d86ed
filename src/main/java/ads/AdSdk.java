package ads;

import android.content.Context;
import android.text.TextUtils;

import core.ads.manager.AdsManager;

/**
 * Hands the app's ad ids to the ad manager. configure takes pairs of (id, backup id): the backup is
 * used when the id is empty.
 */
public class AdSdk {
    public static Context context;

    public static void init(Context context) {
        AdSdk.context = context;
    }

    public static void configure(String appId, String appIdBackup, String bannerId, String bannerIdBackup,
                                 String nativeId, String nativeIdBackup) {
        AdsManager.init(context, pick(appId, appIdBackup));
        AdsManager.setBannerId(pick(bannerId, bannerIdBackup));
        AdsManager.setNativeId(pick(nativeId, nativeIdBackup));
    }

    public static String pick(String id, String backup) {
        return TextUtils.isEmpty(id) ? backup : id;
    }
}
