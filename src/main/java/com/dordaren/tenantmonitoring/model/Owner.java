/*
 * Owner record that Gson reads from and writes to JSON, with the "id" and "name" keys filling
 * these fields.
 */
package com.dordaren.tenantmonitoring.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Owner {

    @SerializedName("id") @Expose
    public int ownerId;

    @SerializedName("name") @Expose
    public String ownerName;

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
