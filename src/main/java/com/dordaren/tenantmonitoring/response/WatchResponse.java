/*
 * Reply to submitWatchRequest, carrying only the inherited success and message.
 */
package com.dordaren.tenantmonitoring.response;

public class WatchResponse extends BaseResponse {
}
