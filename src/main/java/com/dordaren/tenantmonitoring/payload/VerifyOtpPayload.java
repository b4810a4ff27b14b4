package com.dordaren.tenantmonitoring.payload;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Serialised with RequestHelper.toJson as the body of the verifyOTP request.
 */
public class VerifyOtpPayload {
    @a_2
    @c_2(a = "id")
    public String id;

    @a_2
    @c_2(a = "otp")
    public String otp;
}
