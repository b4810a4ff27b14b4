/*
 * Reply to verifyOTP, carrying only the inherited success and message fields.
 */
package com.dordaren.tenantmonitoring.response;

public class VerifyOtpResponse extends BaseResponse {
}
