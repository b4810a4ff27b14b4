package com.dordaren.tenantmonitoring.payload;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Body of the submitWatchRequest call. Both dates are held as plain strings.
 */
public class WatchPayload {
    @a_2
    @c_2(a = "owner_id")
    public String ownerId;

    @a_2
    @c_2(a = "start_date")
    public String startDate;

    @a_2
    @c_2(a = "end_date")
    public String endDate;
}
