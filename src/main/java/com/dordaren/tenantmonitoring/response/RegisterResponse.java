/*
 * Adds data, an Owner parsed from the reply's data key, to the inherited success and message
 * fields.
 */
package com.dordaren.tenantmonitoring.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dordaren.tenantmonitoring.model.Owner;

public class RegisterResponse extends BaseResponse {
    @Expose
    @SerializedName("data")
    public Owner data;
}
