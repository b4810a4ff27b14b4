/*
 * Signs up a new owner with a name, mobile number, address and the device's network-based
 * coordinates. Location permission is requested in onCreate and again from the location button.
 * The answer arrives in onRequestPermissionsResult, which sets locationGranted and calls
 * updateLocation to fill lastLocation and the coordinates label. submitRegistration refuses to
 * send until a location is shown and lastLocation is set. It then validates the text fields and
 * posts a payload through Api.client.register with this activity as the listener. On a success
 * that carries data, onResult stores the owner in SessionManager, marks the user logged in and
 * replaces this screen with ActivityOTP.
 */
package com.dordaren.tenantmonitoring.home;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.api.Api;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.listener.RegisterListener;
import com.dordaren.tenantmonitoring.payload.RegisterPayload;
import com.dordaren.tenantmonitoring.response.RegisterResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;
import com.dordaren.tenantmonitoring.util.DialogUtils;
import com.dordaren.tenantmonitoring.util.PermissionHelper;
import com.dordaren.tenantmonitoring.util.SessionManager;
import com.dordaren.tenantmonitoring.util.ValidationUtils;
import com.dordaren.tenantmonitoring.util.location.LocationHelper;

/**
 * Activity Registering a new User
 */
public class ActivityRegister extends BaseActivity implements View.OnClickListener, RegisterListener {


    /**
     * Set to this in onCreate. It also serves as the click listener for both buttons.
     */
    private ActivityRegister activity;
    private ProgressDialog progressDialog = null;

    private Button submitButton;
    private EditText ownerNameInput;
    private EditText mobileNumberInput;
    private EditText addressInput;
    private Toolbar toolbar;
    private TextView locationText;
    private TextView locationButton;
    private ActionBar actionBar;


    private LocationHelper locationHelper;
    private String[] permissions;
    /**
     * Becomes true from the check in onCreate or onClick, or from a granted result for request
     * code 12345. Only when it is true do the location button and updateLocation touch the label.
     */
    private boolean locationGranted = false;
    /**
     * The last cached fix from the network provider. It is null until one is found, and
     * submitRegistration will not send without it.
     */
    private Location lastLocation;

    private void updateLocation() {
        // lastLocation is refreshed on every call, but the label and the settings prompt only
        // follow when permission is granted.
        lastLocation = locationHelper.getLastKnownLocation(LocationManager.NETWORK_PROVIDER, activity);
        if (locationGranted) {
            if (lastLocation != null) {
                // The label shows latitude, then longitude, joined by a comma and a space.
                // submitRegistration treats a non-blank label as a chosen location.
                locationText.setText(lastLocation.getLatitude() + ", " + lastLocation.getLongitude());
            } else {
                // No cached network fix is available, so the user is offered the system location
                // settings instead.
                showLocationSettingsDialog();
            }
        }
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
            actionBar.setTitle(getString(R.string.title_owner_sign_up));
        }
    }

    private void submitRegistration() {
        // The label alone is not enough, because a later updateLocation can set lastLocation to
        // null while the old coordinates stay on screen.
        if (locationText.getText().toString().trim().length() <= 0 || lastLocation == null) {
            AppUtils.showToast(activity, "Kindly Select My Location!");
        } else if (isInputValid()) {

            progressDialog = DialogUtils.showProgressDialog(activity, "Registration..");
            RegisterPayload payload = new RegisterPayload();
            payload.name = AppUtils.toStringOrEmpty(ownerNameInput.getText().toString());
            payload.address = AppUtils.toStringOrEmpty(addressInput.getText().toString());
            payload.mobileNumber = AppUtils.toStringOrEmpty(mobileNumberInput.getText().toString());
            payload.userId = AppUtils.APP_VERSION;
            // The coordinates are sent as strings built by concatenation with an empty string.
            payload.latitude = "" + lastLocation.getLatitude();
            payload.longitude = "" + lastLocation.getLongitude();

            Api.client.register(activity, payload);
        }
    }

    private boolean isInputValid() {
        boolean valid = true;

        // The non-short-circuit & makes all three validators run even when an earlier one fails.
        valid = valid & ValidationUtils.validateRequired(ownerNameInput);
        valid = valid & ValidationUtils.validatePhone(mobileNumberInput, true);
        valid = valid & ValidationUtils.validateRequired(addressInput);

        return valid;
    }

    @Override
    public void onResult(RegisterResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        if (response.success) {
            // A success without data only dismisses the dialog. Nothing is saved and the screen
            // stays open.
            if (response.data != null) {
                AppUtils.showToast(activity, response.message + "");

                // The session is filled before ActivityOTP starts, because that screen reads the
                // owner id and name from SessionManager.
                SessionManager.instance.setLoggedIn(true);
                SessionManager.instance.saveOwner(response.data);


                startActivity(new Intent(activity, ActivityOTP.class));
                // Finishing here takes registration off the back stack, so going back from the OTP
                // screen does not return to this form.
                finish();
            }
        } else {
            DialogUtils.showMessage(activity, "Alert", response.message);
        }
    }

    // Offers to open the system location settings when no location is available
    public void showLocationSettingsDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                activity);

        alertDialogBuilder.setTitle("SETTINGS");

        alertDialogBuilder.setMessage("Enable Location Provider! Go to settings menu?");
        alertDialogBuilder.setPositiveButton("Settings",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the system location source settings. Nothing in this class reads
                        // the location again on return, so the user must tap the location button
                        // again.
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        activity.startActivity(intent);
                    }
                });
        alertDialogBuilder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        alertDialogBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonSubmit:
                submitRegistration();
                break;
            case R.id.btnGetLatLong:
                // If permission is already known, the location is simply refreshed. Otherwise the
                // permission is requested again with the same code that onRequestPermissionsResult
                // handles.
                if (locationGranted) {
                    updateLocation();
                } else {
                    locationGranted = PermissionHelper.INSTANCE.checkAndRequestPermissions(permissions, activity, 12345);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_register_new);

        setupToolbar();

        locationHelper = new LocationHelper(activity);
        // Permissions
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        // The returned boolean becomes locationGranted. When the user is asked, the answer arrives
        // in onRequestPermissionsResult under code 12345.
        locationGranted = PermissionHelper.INSTANCE.checkAndRequestPermissions(permissions, activity, 12345);

        ownerNameInput = (EditText) findViewById(R.id.editTextOwnerName);
        mobileNumberInput = (EditText) findViewById(R.id.editTextMobileNumber);
        addressInput = (EditText) findViewById(R.id.editTextAddress);
        locationButton = (TextView) findViewById(R.id.btnGetLatLong);
        locationText = (TextView) findViewById(R.id.txtLatLong);
        submitButton = (Button) findViewById(R.id.buttonSubmit);

        locationButton.setOnClickListener(activity);
        submitButton.setOnClickListener(activity);
        // Starts blank so that submitRegistration rejects the form until a location has been
        // chosen.
        locationText.setText("");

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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Must match the request code passed to checkAndRequestPermissions in onCreate and
            // onClick, or the grant is ignored.
            case 12345: {
                boolean isLocationfound = false;
                // If request is cancelled, the result arrays are empty.
                for (int k = 0; k < permissions.length; k++) {
                    switch (permissions[k]) {
                        case Manifest.permission.ACCESS_FINE_LOCATION:
                            if (!isLocationfound) {
                                isLocationfound = true;

                                // A denial leaves locationGranted as it was and does not read the
                                // location. The user can still tap the button to be asked again.
                                if (grantResults[k] == PackageManager.PERMISSION_GRANTED) {
                                    locationGranted = true;
                                    updateLocation();
                                }
                            }
                            break;
                    }
                }
                return;
            }
        }
    }
}
