/*
 * Callback that receives one AppUpgradeBean to act on.
 */
package app.upgrade;

import com.sydedex.upgrade.AppUpgradeBean;

public interface UpgradeListener {
    void handleUpgrade(AppUpgradeBean upgradeBean);
}
