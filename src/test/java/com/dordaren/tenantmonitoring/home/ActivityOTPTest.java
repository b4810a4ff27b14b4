package com.dordaren.tenantmonitoring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class ActivityOTPTest extends AppTestBase {

    @Test
    public void sentOtpVerifiesOwnerAndClosesAfterMessage() throws Exception {
        startServer();
        register("Asha", "9876543210");
        ActivityOTP activity = submitOtp(lastSentOtp());

        assertTrue(((TextView) activity.findViewById(R.id.textViewOTPMessage)).getText().toString().startsWith("Dear Asha,"));
        assertEquals("OTP verified", awaitMessage());
        assertTrue(SessionManager.instance.isOtpVerified());
        assertFalse(activity.isFinishing());
        clickOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyOtpSendsNothing() {
        ActivityOTP activity = submitOtp(" ");
        assertEquals("This is required", ((EditText) activity.findViewById(R.id.editTextOTP)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void logoutClearsSessionAndUpCloses() {
        SessionManager.instance.setLoggedIn(true);
        ActivityOTP activity = Robolectric.setupActivity(ActivityOTP.class);
        shadowOf(activity).clickMenuItem(R.id.action_logout);
        assertFalse(SessionManager.instance.isLoggedIn());
        assertTrue(activity.isFinishing());

        ActivityOTP other = Robolectric.setupActivity(ActivityOTP.class);
        shadowOf(other).clickMenuItem(android.R.id.home);
        assertTrue(other.isFinishing());
    }
}
