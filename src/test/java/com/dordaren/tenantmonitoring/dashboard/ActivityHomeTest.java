package com.dordaren.tenantmonitoring.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.home.ActivityRegister;
import com.dordaren.tenantmonitoring.home.ActivityWatchRequest;
import com.dordaren.tenantmonitoring.util.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ActivityHomeTest extends AppTestBase {

    private ActivityHome activity;

    @Before
    public void openHome() {
        activity = Robolectric.setupActivity(ActivityHome.class);
    }

    private String click(int id) {
        activity.findViewById(id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void toolbarShowsTitleAndSubtitle() {
        assertEquals(activity.getString(R.string.title_app_name), activity.getSupportActionBar().getTitle());
        assertEquals(activity.getString(R.string.title_app_name_sub), activity.getSupportActionBar().getSubtitle());
    }

    @Test
    public void registerOpensScreenForSessionState() {
        assertEquals(ActivityRegister.class.getName(), click(R.id.buttonRegister));

        SessionManager.instance.setLoggedIn(true);
        assertEquals(ActivityOTP.class.getName(), click(R.id.buttonRegister));

        SessionManager.instance.setOtpVerified(true);
        assertEquals(ActivityRegister.class.getName(), click(R.id.buttonRegister));
    }

    @Test
    public void watchRequestAndDevelopedByOpenTheirTargets() {
        assertEquals(ActivityWatchRequest.class.getName(), click(R.id.buttonWatchRequest));
        assertEquals("http://devstudio.example/", click(R.id.textViewDevelopedBy));
    }
}
