/*
 * Landing screen that sets up the support action bar with logo, title and subtitle. It wires two
 * buttons through this class's onClick and makes a credits label open a web page. The register
 * button picks its target from the session flags kept by SessionManager, so the application must
 * have initialised that store before this screen runs.
 */
package com.dordaren.tenantmonitoring.dashboard;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.home.ActivityRegister;
import com.dordaren.tenantmonitoring.home.ActivityWatchRequest;
import com.dordaren.tenantmonitoring.util.SessionManager;

/**
 * Home screen with the register and watch request entries
 */

public class ActivityHome extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private ActionBar actionBar;

    /**
     * Points to this activity; it serves as the Context for intents and as the click listener for
     * both buttons.
     */
    private ActivityHome activity;
    private Button registerButton;
    private Button watchRequestButton;
    private TextView developedByView;

    private void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar is installed only if the layout has one. The block below is skipped when
        // getSupportActionBar() yields null.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setIcon(R.drawable.ic_action_atp_logo);
            actionBar.setTitle(getString(R.string.title_app_name));
            actionBar.setSubtitle(getString(R.string.title_app_name_sub));
        }


    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the view id selects the action; any other id falls
        // through to default.
        switch (v.getId()) {

            case R.id.buttonRegister:
                System.out.println("VKKK: " + SessionManager.instance.isLoggedIn() + " - " + SessionManager.instance.isOtpVerified());
                // Routes by session state: not logged in goes to registration, logged in but not
                // OTP-verified goes to OTP entry, and logged in and verified goes to registration
                // again. With both flags false, as after clearSession, the first branch applies.
                if(!SessionManager.instance.isLoggedIn()) {
                    startActivity(new Intent(activity, ActivityRegister.class));
                } else if(SessionManager.instance.isLoggedIn() && !SessionManager.instance.isOtpVerified()) {
                    startActivity(new Intent(activity, ActivityOTP.class));
                } else if(SessionManager.instance.isLoggedIn() && SessionManager.instance.isOtpVerified()) {
                    startActivity(new Intent(activity, ActivityRegister.class));
                }
                break;

            case R.id.buttonWatchRequest:
                startActivity(new Intent(activity, ActivityWatchRequest.class));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        activity = this;

        super.onCreate(savedInstanceState);

        // This must run before setupToolbar and the findViewById calls below, which find nothing
        // without the inflated layout.
        setContentView(R.layout.activity_home);

        /**
         * Layout starts
         */
        setupToolbar();

        registerButton = (Button) findViewById(R.id.buttonRegister);
        watchRequestButton = (Button) findViewById(R.id.buttonWatchRequest);
        developedByView = (TextView) findViewById(R.id.textViewDevelopedBy);

        registerButton.setOnClickListener(activity);
        watchRequestButton.setOnClickListener(activity);
        developedByView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_VIEW hands the address to whichever installed app handles web links,
                // usually a browser.
                Uri uri = Uri.parse("http://devstudio.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        /**
         * Layout Ends
         */
    }
}
