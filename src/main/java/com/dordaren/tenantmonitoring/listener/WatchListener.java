/*
 * WatchRequestTask hands its finished WatchResponse to onResult, on the UI thread.
 */
package com.dordaren.tenantmonitoring.listener;

import com.dordaren.tenantmonitoring.response.WatchResponse;

public interface WatchListener {
    void onResult(WatchResponse response);
}
