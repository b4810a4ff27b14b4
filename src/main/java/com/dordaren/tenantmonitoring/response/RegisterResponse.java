package com.dordaren.tenantmonitoring.response;

import com.b.a.a.a_2;
import com.b.a.a.c_2;
import com.dordaren.tenantmonitoring.model.Owner;

/**
 * Adds the registered Owner under data. It stays null on local failures.
 */
public class RegisterResponse extends BaseResponse {
    @a_2
    @c_2(a = "data")
    public Owner data;
}
