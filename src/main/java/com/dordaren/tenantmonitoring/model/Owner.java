package com.dordaren.tenantmonitoring.model;

import com.b.a.a.c_2;

/**
 * SessionManager.saveOwner stores this whole object under the "owner" key.
 */
public class Owner {

    @c_2(a = "id") @com.b.a.a.a_2
    public int ownerId;

    @c_2(a = "name") @com.b.a.a.a_2
    public String ownerName;

    public int getOwnerId() {
        return ownerId;
    }

    public String getOwnerName() {
        return ownerName;
    }
}
