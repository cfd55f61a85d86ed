/*
 * A Serializable holder for an upgrade offer, passed whole through an Intent extra to the upgrade
 * dialog.
 */
package com.sydedex.upgrade;

import java.io.Serializable;

public class AppUpgradeBean implements Serializable {
    public int status;
    public String versionName;
    public int versionCode;
    public String description;
    public String packageName;
    public long checkInterval;
    public String downloadUrl;
}
