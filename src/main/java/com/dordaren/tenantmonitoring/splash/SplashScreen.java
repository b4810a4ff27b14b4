package com.dordaren.tenantmonitoring.splash;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.util.DialogUtils;

/**
 * Launch screen whose only action is a dialog sending the user to the store listing of another
 * app.
 */
public class SplashScreen extends BaseActivity {
    private SplashScreen activity;

    @Override
    protected void onCreate(Bundle bundle) {
        this.activity = this;
        super.onCreate(bundle);
        setContentView(R.layout.activity_splash_screen);
        DialogUtils.showConfirmDialog(SplashScreen.this.activity, "LHMS AP Police", "You are requested to please install the full version app of LHMS AP POLICE", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Open the Play Store app if installed, otherwise fall back to the web store page
                    SplashScreen.this.activity.getPackageManager().getPackageInfo("com.android.vending", 0);
                    SplashScreen.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=com.dordaren.lhmsappolice")));
                    // Closing here means Back from the store does not return to this screen.
                    SplashScreen.this.finish();
                } catch (Exception e) {
                    // Also reached when starting the market link throws, since every exception is
                    // caught, so the https page is the fallback in both cases.
                    SplashScreen.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.dordaren.lhmsappolice")));
                    SplashScreen.this.finish();
                }
            }
        });
    }
}
