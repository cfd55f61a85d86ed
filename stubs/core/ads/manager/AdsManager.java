// Stand-in for the ad manager library (core.ads.manager): keeps the ids it is given; it shows no ads,
// sells nothing, and answers "not ad-free" unless a test sets adFree itself.
package core.ads.manager;

import android.content.Context;

public class AdsManager {
    public static Context context;
    public static String appId;
    public static String bannerId;
    public static String interstitialId;
    public static String nativeId;
    public static boolean adFree;

    public static void init(Context context, String appId) {
        AdsManager.context = context;
        AdsManager.appId = appId;
    }

    public static void setBannerId(String id) {
        bannerId = id;
    }

    public static void setInterstitialId(String id) {
        interstitialId = id;
    }

    public static void setNativeId(String id) {
        nativeId = id;
    }

    public static boolean isAdFree() {
        return adFree;
    }
}
