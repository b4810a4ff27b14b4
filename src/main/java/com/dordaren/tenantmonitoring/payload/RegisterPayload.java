/*
 * Holds the six string fields that RegisterTask sends as its JSON body. Gson writes each field
 * under its SerializedName key, so userId goes out as user_id, and latitude and longitude go out
 * as JSON strings.
 */
package com.dordaren.tenantmonitoring.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RegisterPayload {
    @Expose
    @SerializedName("name")
    public String name;

    @Expose
    @SerializedName("user_id")
    public String userId;

    @Expose
    @SerializedName("mobile_number")
    public String mobileNumber;

    @Expose
    @SerializedName("address")
    public String address;

    @Expose
    @SerializedName("latitude")
    public String latitude;

    @Expose
    @SerializedName("longitude")
    public String longitude;
}
