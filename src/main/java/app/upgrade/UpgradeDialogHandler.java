/*
 * Acts on a parsed upgrade response. Status 0 for a package other than the running app opens the
 * upgrade dialog, and any positive checkInterval is saved to preferences, whatever the status.
 */
package app.upgrade;

import com.sydedex.upgrade.AppUpgradeBean;
import com.sydedex.upgrade.AppUpgradeDialogActivity;

import app.ExtraKeyResolver;

public final class UpgradeDialogHandler implements UpgradeListener {

    @Override
    public void handleUpgrade(AppUpgradeBean upgradeBean) {
        if (upgradeBean != null) {
            if (upgradeBean.status == 0 && !UpgradeChecker.appContext.getPackageName().equals(upgradeBean.packageName)) {
                AppUpgradeDialogActivity.start(UpgradeChecker.appContext, upgradeBean);
            }
            if (upgradeBean.checkInterval > 0) {
                UpgradeChecker.preferences.edit().putLong(ExtraKeyResolver.resolve(""), upgradeBean.checkInterval)
                        .apply();
            }
        }
    }
}
