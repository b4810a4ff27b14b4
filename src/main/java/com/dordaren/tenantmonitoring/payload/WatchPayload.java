/*
 * Carries owner_id, start_date and end_date as plain strings, which WatchRequestTask posts as
 * JSON. No date format is checked here.
 */
package com.dordaren.tenantmonitoring.payload;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WatchPayload {
    @Expose
    @SerializedName("owner_id")
    public String ownerId;

    @Expose
    @SerializedName("start_date")
    public String startDate;

    @Expose
    @SerializedName("end_date")
    public String endDate;
}
