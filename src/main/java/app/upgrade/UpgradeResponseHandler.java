/*
 * Parses the upgrade JSON into an AppUpgradeBean and forwards it to the listener, reading all
 * seven fields with strict getters.
 */
package app.upgrade;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.sydedex.upgrade.AppUpgradeBean;

import org.json.JSONObject;

import app.ExtraKeyResolver;

public final class UpgradeResponseHandler implements JSONObjectRequestListener {

    public final UpgradeListener listener;

    public UpgradeResponseHandler(UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(JSONObject jsonObject) {
        // getInt, getString and getLong throw when a key is missing or has the wrong type. The
        // catch then drops the whole response, so the listener runs only when every field parses.
        try {
            int status = jsonObject.getInt(ExtraKeyResolver.resolve(""));
            AppUpgradeBean upgradeBean = new AppUpgradeBean();
            upgradeBean.status = status;
            upgradeBean.versionName = jsonObject.getString(ExtraKeyResolver.resolve(""));
            upgradeBean.versionCode = jsonObject.getInt(ExtraKeyResolver.resolve(""));
            upgradeBean.description = jsonObject.getString(ExtraKeyResolver.resolve(""));
            upgradeBean.packageName = jsonObject.getString(ExtraKeyResolver.resolve(""));
            upgradeBean.checkInterval = jsonObject.getLong(ExtraKeyResolver.resolve(""));
            upgradeBean.downloadUrl = jsonObject.getString(ExtraKeyResolver.resolve(""));
            this.listener.handleUpgrade(upgradeBean);
        } catch (Throwable e) {
            // Also catches failures thrown inside handleUpgrade, which are only printed.
            e.printStackTrace();
        }
    }

    /**
     * Network failures produce no callback; the checker has already stored the new last-check
     * time.
     */
    @Override
    public void onError(ANError error) {

    }
}
