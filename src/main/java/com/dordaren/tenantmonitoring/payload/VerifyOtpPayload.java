/*
 * Carries the id and otp strings that VerifyOtpTask serializes to JSON under the keys id and otp.
 */
package com.dordaren.tenantmonitoring.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyOtpPayload {
    @Expose
    @SerializedName("id")
    public String id;

    @Expose
    @SerializedName("otp")
    public String otp;
}
