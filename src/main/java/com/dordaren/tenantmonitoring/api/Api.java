package com.dordaren.tenantmonitoring.api;

import android.app.Activity;

import com.dordaren.tenantmonitoring.payload.RegisterPayload;
import com.dordaren.tenantmonitoring.payload.VerifyOtpPayload;
import com.dordaren.tenantmonitoring.payload.WatchPayload;
import com.dordaren.tenantmonitoring.request.RegisterTask;
import com.dordaren.tenantmonitoring.request.VerifyOtpTask;
import com.dordaren.tenantmonitoring.request.WatchRequestTask;

/**
 * Entry point of the server calls. Each call starts its task, which reports to the activity.
 */
public class Api {

    public static final Api client = new Api();

    public void register(Activity activity, RegisterPayload payload) {
        RegisterTask.start(activity, payload);
    }

    public void verifyOtp(Activity activity, VerifyOtpPayload payload) {
        VerifyOtpTask.start(activity, payload);
    }

    public void watch(Activity activity, WatchPayload payload) {
        WatchRequestTask.start(activity, payload);
    }
}
