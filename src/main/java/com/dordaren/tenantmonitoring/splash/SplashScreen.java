/*
 * Shows a splash layout with a confirm dialog asking the user to install another app; confirming
 * opens that app's store listing and then closes this activity.
 */
package com.dordaren.tenantmonitoring.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.util.DialogUtils;

public class SplashScreen extends BaseActivity {
    private SplashScreen activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The field gives the anonymous click listener below a reference to this activity for its
        // package manager lookup.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        DialogUtils.showConfirmDialog(activity, "LHMS AP Police", "You are requested to please install the full version app of LHMS AP POLICE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any exception, from the package lookup or from starting the market intent, sends
                // control to the web-URL branch.
                try {
                    // Open the Play Store app if installed, otherwise fall back to the web store page
                    activity.getPackageManager().getPackageInfo("com.android.vending", 0);
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.dordaren.lhmsappolice")));
                    // Finishing after launching the store keeps Back from returning to this
                    // splash.
                    finish();
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.dordaren.lhmsappolice")));
                    finish();
                }
            }
        });
    }
}
