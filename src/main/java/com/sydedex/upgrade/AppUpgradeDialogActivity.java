/*
 * Shows an upgrade offer as its own screen. start() packs the bean into the Intent, and onCreate
 * reads it back and fills in the version and description. The update button opens the download url
 * in a viewer and closes the screen; close only finishes it.
 */
package com.sydedex.upgrade;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetia.mp3music.R;

public class AppUpgradeDialogActivity extends Activity {
    public static final String EXTRA_BEAN = "upgrade_bean";

    public AppUpgradeBean bean;

    public static void start(Context context, AppUpgradeBean bean) {
        Intent intent = new Intent(context, AppUpgradeDialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets start() be called with a non-Activity context, which
        // startActivity would otherwise reject.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_dialog);
        // The bean's fields are read below without a null check, so the activity must be started
        // through start(), which puts the extra.
        bean = (AppUpgradeBean) getIntent().getSerializableExtra(EXTRA_BEAN);
        ((TextView) findViewById(R.id.tv_upgrade_version)).setText(bean.versionName);
        ((TextView) findViewById(R.id.tv_upgrade_description)).setText(bean.description);
        findViewById(R.id.btn_upgrade_update).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(bean.downloadUrl)));
                finish();
            }
        });
        findViewById(R.id.btn_upgrade_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
