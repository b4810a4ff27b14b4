/*
 * RegisterTask hands its finished RegisterResponse to onResult, on the UI thread.
 */
package com.dordaren.tenantmonitoring.listener;

import com.dordaren.tenantmonitoring.response.RegisterResponse;

public interface RegisterListener {
    void onResult(RegisterResponse response);
}
