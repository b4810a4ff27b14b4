package com.dordaren.tenantmonitoring.payload;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Body of the doRegister request. Latitude and longitude are held as strings.
 */
public class RegisterPayload {
    @a_2
    @c_2(a = "name")
    public String name;

    @a_2
    @c_2(a = "user_id")
    public String userId;

    @a_2
    @c_2(a = "mobile_number")
    public String mobileNumber;

    @a_2
    @c_2(a = "address")
    public String address;

    @a_2
    @c_2(a = "latitude")
    public String latitude;

    @a_2
    @c_2(a = "longitude")
    public String longitude;
}
