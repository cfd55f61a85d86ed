package ads.recommend;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.zhpan.bannerview.adrecom.AdUsReco;

/**
 * House recommendations: a JSON array of AdUsReco stored under prefKey in the "ad_router" preferences;
 * getReco hands them out in turn.
 */
public class AdRouter {
    public static String prefKey;
    public static Context context;
    public static AdActionHandler handler;

    public static AdUsReco getReco() {
        SharedPreferences prefs = context.getSharedPreferences("ad_router", Context.MODE_PRIVATE);
        AdUsReco[] recos = new Gson().fromJson(prefs.getString(prefKey, "[]"), AdUsReco[].class);
        if (recos.length == 0) {
            return null;
        }
        int index = prefs.getInt(prefKey + "_index", 0) % recos.length;
        prefs.edit().putInt(prefKey + "_index", index + 1).apply();
        return recos[index];
    }
}
