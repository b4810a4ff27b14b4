/*
 * Builds a police watch request from an owner id, a start date and an end date, and a check-in
 * time and a check-out time, then sends it to the server. Each picker button opens a date or time
 * dialog seeded from a single Calendar taken in onCreate. Before a dialog opens, the isStartDate
 * or isCheckInTime flag records which button was tapped, and onDateSet or onTimeSet writes the
 * formatted value into the matching field. submitRequest validates all five fields, joins each
 * date with its time and passes the payload to Api.client.watch with this activity as the
 * listener. onResult closes the progress dialog and shows the server message.
 */
package com.dordaren.tenantmonitoring.home;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.api.Api;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.listener.WatchListener;
import com.dordaren.tenantmonitoring.payload.WatchPayload;
import com.dordaren.tenantmonitoring.response.WatchResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;
import com.dordaren.tenantmonitoring.util.DialogUtils;
import com.dordaren.tenantmonitoring.util.ValidationUtils;

import java.util.Calendar;

/**
 * Implementing the date, time and click listeners directly lets one instance handle all five
 * buttons and both kinds of picker dialog.
 */
public class ActivityWatchRequest extends BaseActivity implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener, View.OnClickListener, WatchListener {


    private ActivityWatchRequest activity;
    private ProgressDialog progressDialog = null;

    /**
     * Captured once in onCreate and never advanced. It seeds both pickers and sets the earliest
     * date that can be selected.
     */
    private Calendar calendar;
    /**
     * Starting values for the pickers, copied from calendar before each dialog opens. They are not
     * the values the user picks.
     */
    private int year, month, day;
    private int hour, minute;

    /**
     * Set by showDatePicker and read in onDateSet to choose the target field, because one shared
     * listener cannot otherwise tell the two date buttons apart.
     */
    private boolean isStartDate = false;
    /**
     * Same role for the time pickers: set in showTimePicker and read in onTimeSet.
     */
    private boolean isCheckInTime = false;

    private Button startDateButton;
    private Button endDateButton;
    private Button submitButton;
    private Button checkInTimeButton;
    private Button checkOutTimeButton;
    private EditText userIdInput;
    private EditText startDateInput;
    private EditText endDateInput;
    private EditText checkInTimeInput;
    private EditText checkOutTimeInput;

    private Toolbar toolbar;
    private ActionBar actionBar;

    private void showDatePicker(View view) {

        // Any other view, which onClick only ever passes as the end-date button, targets the end
        // field.
        if (view.getId() == R.id.buttonStartDate) {
            isStartDate = true;
        } else {
            isStartDate = false;
        }

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog;
        // The Material alert theme is only passed from Lollipop up. Older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            datePickerDialog = new DatePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, this, year, month, day);
        } else {
            datePickerDialog = new DatePickerDialog(activity, this, year, month, day);
        }
        // Hides the calendar view part of the date picker.
        datePickerDialog.getDatePicker().setCalendarViewShown(false);
        // The earliest selectable date is the moment the screen was created, not the moment the
        // dialog opens, because calendar is never refreshed.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.show();
    }

    private void showTimePicker(View view) {
        if (view.getId() == R.id.buttonCheckInTime) {
            isCheckInTime = true;
        } else {
            isCheckInTime = false;
        }

        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        TimePickerDialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The final true asks for a 24-hour picker, while onTimeSet still stores a 12-hour
            // text.
            dialog = new TimePickerDialog(activity, android.R.style.Theme_Material_Light_Dialog_Alert, this, hour, minute, true);
        } else {
            dialog = new TimePickerDialog(activity, this, hour, minute, true);
        }
        dialog.setTitle("Select Time");

        dialog.show();
    }

    private void setupToolbar() {

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setIcon(R.drawable.ic_action_atp_logo);
            actionBar.setTitle("Request Police Watch");
        }
    }

    private void submitRequest() {

        if (isInputValid()) {

            progressDialog = DialogUtils.showProgressDialog(activity, "Submitting Watch Request..");
            WatchPayload payload = new WatchPayload();
            // The typed user id is sent as ownerId. Nothing here reads it from the session.
            payload.ownerId = AppUtils.toStringOrEmpty(userIdInput.getText().toString());
            // Each date and time are joined with one space, giving the day-month-year text from
            // onDateSet followed by the 12-hour text from onTimeSet.
            payload.startDate = AppUtils.toStringOrEmpty(startDateInput.getText().toString())+" "+AppUtils.toStringOrEmpty(checkInTimeInput.getText().toString());
            payload.endDate = AppUtils.toStringOrEmpty(endDateInput.getText().toString())+" "+AppUtils.toStringOrEmpty(checkOutTimeInput.getText().toString());

            Api.client.watch(activity, payload);
        }
    }

    private boolean isInputValid() {
        boolean valid = true;

        // The non-short-circuit & makes all five validators run even after one fails.
        valid = valid & ValidationUtils.validateRequired(startDateInput);
        valid = valid & ValidationUtils.validateRequired(endDateInput);
        valid = valid & ValidationUtils.validateRequired(checkInTimeInput);
        valid = valid & ValidationUtils.validateRequired(checkOutTimeInput);
        valid = valid & ValidationUtils.validateRequired(userIdInput);

        return valid;
    }

    @Override
    public void onResult(WatchResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (response.success) {
            // finish is not called on the failure branch, so the form keeps its values and can be
            // sent again.
            DialogUtils.showMessageAndFinish(activity, "Alert", response.message);
        } else {
            DialogUtils.showMessage(activity, "Alert", response.message);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSubmit:
                submitRequest();
                break;
            case R.id.buttonStartDate:
            case R.id.buttonEndDate:
                showDatePicker(view);
                break;
            case R.id.buttonCheckInTime:
            case R.id.buttonCheckOutTime:
                showTimePicker(view);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_watch_request);

        setupToolbar();

        userIdInput = (EditText) findViewById(R.id.editTextUserID);
        startDateInput = (EditText) findViewById(R.id.textViewStartDate);
        endDateInput = (EditText) findViewById(R.id.textViewEndDate);
        startDateButton = (Button) findViewById(R.id.buttonStartDate);
        endDateButton = (Button) findViewById(R.id.buttonEndDate);
        submitButton = (Button) findViewById(R.id.buttonSubmit);
        checkInTimeInput = (EditText) findViewById(R.id.textViewCheckInTime);
        checkOutTimeInput = (EditText) findViewById(R.id.textViewCheckOutTime);
        checkInTimeButton = (Button) findViewById(R.id.buttonCheckInTime);
        checkOutTimeButton = (Button) findViewById(R.id.buttonCheckOutTime);

        checkInTimeButton.setOnClickListener(activity);
        checkOutTimeButton.setOnClickListener(activity);
        startDateButton.setOnClickListener(activity);
        endDateButton.setOnClickListener(activity);
        submitButton.setOnClickListener(activity);

        // The listeners are attached before this line, but clicks cannot be handled until onCreate
        // returns, so every picker finds calendar already set.
        calendar = Calendar.getInstance();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // monthOfYear is zero-based, hence the +1. For example, dayOfMonth 7 and monthOfYear 2
        // give "07-03-" followed by the four-digit year.
        String selectedDate = String.format("%02d", dayOfMonth) + "-" + String.format("%02d", (monthOfYear + 1)) + "-" + year;
        if (isStartDate) {
            startDateInput.setText(selectedDate);
        } else {
            endDateInput.setText(selectedDate);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

        String am_pm = "";

        // A fresh Calendar is used only to convert the 24-hour value. Its date part plays no role
        // in the text.
        Calendar datetime = Calendar.getInstance();
        datetime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        datetime.set(Calendar.MINUTE, minute);

        // AM_PM and HOUR are recomputed from the HOUR_OF_DAY just set. For example, 13 gives PM
        // and an HOUR of 1.
        if (datetime.get(Calendar.AM_PM) == Calendar.AM)
            am_pm = "AM";
        else if (datetime.get(Calendar.AM_PM) == Calendar.PM)
            am_pm = "PM";

        // HOUR is 0 for both midnight and noon, so it is shown as 12. hourOfDay 0 gives "12" with
        // AM, and hourOfDay 12 gives "12" with PM.
        String strHrsToShow = (datetime.get(Calendar.HOUR) == 0) ? "12" : datetime.get(Calendar.HOUR) + "";

        // Minutes are padded to two digits and AM or PM follows another colon. For example,
        // hourOfDay 21 with minute 5 gives "9:05:PM".
        String selectedTime = strHrsToShow + ":"
                + String.format("%02d", datetime.get(Calendar.MINUTE)) + ":" + am_pm;
        // The flag set in showTimePicker picks the field.
        if (isCheckInTime) {
            checkInTimeInput.setText(selectedTime);
        } else {
            checkOutTimeInput.setText(selectedTime);
        }
    }
}
