/*
 * Posts a WatchPayload as JSON to the submitWatchRequest endpoint on a worker thread, and gives
 * the WatchResponse to the starting activity on the UI thread. start sets the activity as the
 * listener before executing the task. doInBackground calls sendRequest, and onPostExecute passes
 * the result to deliverResult. A missing network, a failed call or a parse exception each yield
 * success false with a message.
 */
package com.dordaren.tenantmonitoring.request;

import android.app.Activity;

import okhttp3.RequestBody;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.listener.WatchListener;
import com.dordaren.tenantmonitoring.network.RequestHelper;
import com.dordaren.tenantmonitoring.payload.WatchPayload;
import com.dordaren.tenantmonitoring.response.WatchResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;

public class WatchRequestTask extends BaseRequestTask<WatchPayload, Void, WatchResponse> {
    private static final String LOG_TAG = WatchRequestTask.class.getSimpleName();

    /**
     * Held by each task, so its result goes to the activity that started it and both are released
     * with the finished task.
     */
    private Activity activity;
    private WatchListener listener;

    /**
     * The cast requires the activity to implement WatchListener, and it fails with
     * ClassCastException before anything is sent.
     */
    public static void start(Activity activity, WatchPayload watchPayload) {
        WatchRequestTask task = new WatchRequestTask();
        task.activity = activity;
        task.listener = (WatchListener) activity;

        task.execute(watchPayload);
    }

    // Runs on the background thread
    protected WatchResponse sendRequest(WatchPayload... params) {

        // There is only one element in params array
        WatchPayload payload = params[0];

        WatchResponse response = new WatchResponse();

        // No request is built or sent without a network; the message comes from string resources.
        if (!AppUtils.isNetworkAvailable(activity)) {
            response.success = false;
            response.message = activity.getString(R.string.connection_no_network);
        } else {
            RequestBody body = null;
            try {
                body = RequestBody.create(RequestHelper.JSON_MEDIA_TYPE, RequestHelper.toJson(payload));
            } catch (Exception  e) {
                e.printStackTrace();
            }

            // request must hold this value before executeRequest runs, because that method sends
            // whatever the field holds.
            request = requestBuilder
                    .url(apiUrl("submitWatchRequest"))
                    .post(body)
                    .build();
            try {
                ApiResult apiResult = executeRequest();

                // Even a 4xx or 5xx reply counts as success here, so its body is parsed as a
                // WatchResponse and supplies success and message.
                if (apiResult.success) {
                    response = RequestHelper.parseResponse(apiResult.body, WatchResponse.class);
                } else {
                    response.success = false;
                    response.message = apiResult.message;
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.success = false;
                response.message = "Unable to process request!!";
            }
        }

        return response;
    }

    // Runs on the UI thread
    protected void deliverResult(WatchResponse watchResponse) {
        // The listener is called from onPostExecute, on the UI thread.
        listener.onResult(watchResponse);
    }

    @Override
    protected WatchResponse doInBackground(WatchPayload... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(WatchResponse watchResponse) {
        deliverResult(watchResponse);
    }
}
