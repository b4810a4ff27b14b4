package com.dordaren.tenantmonitoring.response;

import com.b.a.a.a_2;
import com.b.a.a.c_2;

/**
 * Filled by parsing the server reply, or set directly by the tasks on failure.
 */
public class BaseResponse {
    @a_2
    @c_2(a = "success")
    public boolean success;

    @a_2
    @c_2(a = "message")
    public String message;
}
