/*
 * VerifyOtpTask hands its finished VerifyOtpResponse to onResult, on the UI thread.
 */
package com.dordaren.tenantmonitoring.listener;

import com.dordaren.tenantmonitoring.response.VerifyOtpResponse;

public interface VerifyOtpListener {
    void onResult(VerifyOtpResponse response);
}
