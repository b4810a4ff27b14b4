package com.dordaren.tenantmonitoring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ActivityRegisterTest extends AppTestBase {

    @Test
    public void registrationSavesOwnerAndOpensOtpScreen() throws Exception {
        startServer();
        ActivityRegister activity = register("Asha", "98765 43210");

        assertEquals("17.385, 78.4867", ((TextView) activity.findViewById(R.id.txtLatLong)).getText().toString());
        assertEquals("1", SessionManager.instance.getOwnerId());
        assertEquals("Asha", SessionManager.instance.getOwnerName());
        assertTrue(SessionManager.instance.isLoggedIn());
        assertEquals(ActivityOTP.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutLocationPermissionItAsksAndRefusesToSend() {
        ActivityRegister activity = Robolectric.setupActivity(ActivityRegister.class);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        type(activity, R.id.editTextOwnerName, "Asha");
        type(activity, R.id.editTextMobileNumber, "9876543210");
        type(activity, R.id.editTextAddress, "12 Lake Road");
        activity.findViewById(R.id.buttonSubmit).performClick();

        assertEquals("Kindly Select My Location!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void grantWithoutFixOffersLocationSettings() {
        ActivityRegister activity = Robolectric.setupActivity(ActivityRegister.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(12345, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{0});

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void missingNameAndNineDigitNumberSendNothing() {
        ActivityRegister activity = submitRegistration("", "987654321");

        assertEquals("This is required", ((EditText) activity.findViewById(R.id.editTextOwnerName)).getError().toString());
        assertEquals("Enter a 10 digit number", ((EditText) activity.findViewById(R.id.editTextMobileNumber)).getError().toString());
        assertNull(((EditText) activity.findViewById(R.id.editTextAddress)).getError());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
