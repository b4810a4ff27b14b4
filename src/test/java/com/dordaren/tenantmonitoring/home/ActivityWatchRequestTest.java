package com.dordaren.tenantmonitoring.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.util.SessionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class ActivityWatchRequestTest extends AppTestBase {

    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR) + 1;

    private static String text(ActivityWatchRequest activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    private static void pickDate(ActivityWatchRequest activity, int button, int day) {
        activity.findViewById(button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(YEAR, Calendar.MARCH, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pickTime(ActivityWatchRequest activity, int button, int hour, int minute) {
        activity.findViewById(button).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityWatchRequest fillRequest() {
        ActivityWatchRequest activity = Robolectric.setupActivity(ActivityWatchRequest.class);
        type(activity, R.id.editTextUserID, SessionManager.instance.getOwnerId());
        pickDate(activity, R.id.buttonStartDate, 5);
        pickTime(activity, R.id.buttonCheckInTime, 13, 5);
        pickDate(activity, R.id.buttonEndDate, 6);
        pickTime(activity, R.id.buttonCheckOutTime, 0, 30);
        activity.findViewById(R.id.buttonSubmit).performClick();
        return activity;
    }

    @Test
    public void pickedPeriodOfVerifiedOwnerIsAccepted() throws Exception {
        startServer();
        register("Asha", "9876543210");
        submitOtp(lastSentOtp());
        waitFor(SessionManager.instance::isOtpVerified);

        ActivityWatchRequest activity = fillRequest();
        assertEquals("Request Police Watch", activity.getSupportActionBar().getTitle());
        assertEquals("05-03-" + YEAR, text(activity, R.id.textViewStartDate));
        assertEquals("1:05:PM", text(activity, R.id.textViewCheckInTime));
        assertEquals("06-03-" + YEAR, text(activity, R.id.textViewEndDate));
        assertEquals("12:30:AM", text(activity, R.id.textViewCheckOutTime));

        assertEquals("Watch request 1 submitted", awaitMessage());
        clickOk();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedRequestShowsServerMessage() throws Exception {
        startServer();
        register("Asha", "9876543210");
        ActivityWatchRequest activity = fillRequest();

        assertEquals("Owner is not verified", awaitMessage());
        clickOk();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void allFiveFieldsAreRequired() {
        ActivityWatchRequest activity = Robolectric.setupActivity(ActivityWatchRequest.class);
        activity.findViewById(R.id.buttonSubmit).performClick();

        for (int id : new int[]{R.id.editTextUserID, R.id.textViewStartDate, R.id.textViewEndDate,
                R.id.textViewCheckInTime, R.id.textViewCheckOutTime}) {
            assertEquals("This is required", ((EditText) activity.findViewById(id)).getError().toString());
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
