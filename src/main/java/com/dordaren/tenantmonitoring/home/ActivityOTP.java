/*
 * Collects the one-time password the owner types and sends it to the server to be checked. The
 * submit button runs submitOtp, which validates the field and opens a progress dialog. It then
 * passes a payload with the stored owner id to Api.client.verifyOtp, with this activity as the
 * listener. The answer comes back through onResult, which closes that dialog and, on success,
 * marks the session as OTP-verified before showing the server message. The toolbar's up arrow
 * closes the screen, and the logout item clears the session and then closes it.
 */
package com.dordaren.tenantmonitoring.home;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.api.Api;
import com.dordaren.tenantmonitoring.app.BaseActivity;
import com.dordaren.tenantmonitoring.listener.VerifyOtpListener;
import com.dordaren.tenantmonitoring.payload.VerifyOtpPayload;
import com.dordaren.tenantmonitoring.response.VerifyOtpResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;
import com.dordaren.tenantmonitoring.util.DialogUtils;
import com.dordaren.tenantmonitoring.util.SessionManager;
import com.dordaren.tenantmonitoring.util.ValidationUtils;

/**
 * Activity Entering OTP
 */
public class ActivityOTP extends BaseActivity implements VerifyOtpListener {


    /**
     * Set to this in onCreate, before any click can reach submitOtp or onResult.
     */
    private ActivityOTP activity;
    /**
     * Kept between submitOtp and onResult so that the dialog opened for a request is the one
     * dismissed when the answer arrives.
     */
    private ProgressDialog progressDialog = null;


    private Button submitButton;
    private EditText otpInput;
    private Toolbar toolbar;
    private ActionBar actionBar;
    private TextView messageText;


    private void submitOtp() {
        if (isInputValid()) {

            progressDialog = DialogUtils.showProgressDialog(activity, "Verifying OTP..");
            VerifyOtpPayload payload = new VerifyOtpPayload();
            payload.otp = AppUtils.toStringOrEmpty(otpInput.getText().toString());
            // The id is read from the session rather than from this screen, so an owner must
            // already have been saved, as ActivityRegister does before starting this activity.
            payload.id = SessionManager.getInstance().getOwnerId();

            Api.client.verifyOtp(activity, payload);
        }
    }

    private boolean isInputValid() {
        boolean valid = true;

        // The non-short-circuit & runs every validator even after one fails. With a single field
        // it simply yields that field's result.
        valid = valid & ValidationUtils.validateRequired(otpInput);

        return valid;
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
            actionBar.setTitle(getString(R.string.title_otp));
        }
    }

    @Override
    public void onResult(VerifyOtpResponse response) {
        DialogUtils.dismissProgressDialog(progressDialog);
        // On failure the verified flag is left untouched and finish is not called here, so the
        // owner can re-enter the code.
        if (response.success) {
            SessionManager.instance.setOtpVerified(true);
            DialogUtils.showMessageAndFinish(activity, "Alert", response.message);

        } else {
            DialogUtils.showMessage(activity, "Alert", response.message);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = this;
        setContentView(R.layout.activity_otp);

        setupToolbar();

        messageText = (TextView) findViewById(R.id.textViewOTPMessage);
        otpInput = (EditText) findViewById(R.id.editTextOTP);
        submitButton = (Button) findViewById(R.id.buttonSubmitOTP);

        // The owner name also comes from the session, so it depends on the same saved owner as the
        // id used in submitOtp.
        messageText.setText(Html.fromHtml("Dear " + SessionManager.instance.getOwnerName() + ", Kindly enter the one time password which is sent to your registered mobile number "));

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOtp();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;
        switch (item.getItemId()) {
            // This matches the up arrow enabled in setupToolbar and only closes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;

            case R.id.action_logout:
                // The session is cleared before finish, so the owner data that submitOtp and the
                // greeting depend on are gone once the screen closes.
                SessionManager.instance.clearSession();
                finish();
                result = true;
                break;

            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
