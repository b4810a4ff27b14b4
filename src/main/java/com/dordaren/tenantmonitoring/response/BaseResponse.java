/*
 * Shared reply fields, read from the server's JSON and also set by the tasks when a call fails.
 */
package com.dordaren.tenantmonitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse {
    @Expose
    @SerializedName("success")
    public boolean success;

    @Expose
    @SerializedName("message")
    public String message;
}
