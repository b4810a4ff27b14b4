package com.dordaren.tenantmonitoring;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import apiserver.ApiServer;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.home.ActivityOTP;
import com.dordaren.tenantmonitoring.home.ActivityRegister;
import com.squareup.picasso.Picasso;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs each test in the app as the manifest joins it, with the API stand-in on a free port when a
 * test starts it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    private HttpServer server;
    private final ByteArrayOutputStream smsLines = new ByteArrayOutputStream();

    protected String startServer() throws Exception {
        server = ApiServer.start(0, new PrintStream(smsLines, true));
        String baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/hms/api/v1/";
        System.setProperty("api.base.url", baseUrl);
        return baseUrl;
    }

    /** The OTP of the last SMS line the stand-in printed. */
    protected String lastSentOtp() {
        Matcher matcher = Pattern.compile("(\\d{4})\\s*$").matcher(smsLines.toString());
        assertTrue("no OTP was sent", matcher.find());
        return matcher.group(1);
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Grants the location permission and sets a network fix, then opens registration. */
    protected static ActivityRegister openRegistrationWithLocation() {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(17.385);
        location.setLongitude(78.4867);
        shadowOf((LocationManager) application.getSystemService(Application.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
        return Robolectric.setupActivity(ActivityRegister.class);
    }

    /** Fills registration with a location and good input, and submits it. */
    protected static ActivityRegister submitRegistration(String name, String mobileNumber) {
        ActivityRegister activity = openRegistrationWithLocation();
        activity.findViewById(R.id.btnGetLatLong).performClick();
        type(activity, R.id.editTextOwnerName, name);
        type(activity, R.id.editTextMobileNumber, mobileNumber);
        type(activity, R.id.editTextAddress, "12 Lake Road");
        activity.findViewById(R.id.buttonSubmit).performClick();
        return activity;
    }

    /** Registers an owner through the registration screen and waits for it to hand on. */
    protected static ActivityRegister register(String name, String mobileNumber) throws InterruptedException {
        ActivityRegister activity = submitRegistration(name, mobileNumber);
        waitFor(activity::isFinishing);
        return activity;
    }

    /** Opens the OTP screen and submits the given OTP. */
    protected static ActivityOTP submitOtp(String otp) {
        ActivityOTP activity = Robolectric.setupActivity(ActivityOTP.class);
        type(activity, R.id.editTextOTP, otp);
        activity.findViewById(R.id.buttonSubmitOTP).performClick();
        return activity;
    }

    /** Waits for the message dialog that a request's result shows, and returns its text. */
    protected static String awaitMessage() throws InterruptedException {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected static void clickOk() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        System.clearProperty("api.base.url");
        // Statics outlive the test, and AppController installs Picasso's singleton on every start
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
    }
}
