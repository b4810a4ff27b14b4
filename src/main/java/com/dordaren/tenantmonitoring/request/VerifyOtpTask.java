/*
 * Posts a VerifyOtpPayload as JSON to the verifyOTP endpoint in the background, and gives the
 * VerifyOtpResponse to the starting activity on the UI thread. start makes the activity the
 * listener and runs the task. sendRequest does the work in doInBackground, and onPostExecute
 * forwards its result through deliverResult. No network, a failed call and a parse exception each
 * turn into a response with success false and a message.
 */
package com.dordaren.tenantmonitoring.request;

import android.app.Activity;

import okhttp3.RequestBody;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.listener.VerifyOtpListener;
import com.dordaren.tenantmonitoring.network.RequestHelper;
import com.dordaren.tenantmonitoring.payload.VerifyOtpPayload;
import com.dordaren.tenantmonitoring.response.VerifyOtpResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;

public class VerifyOtpTask extends BaseRequestTask<VerifyOtpPayload, Void, VerifyOtpResponse> {
    private static final String LOG_TAG = VerifyOtpTask.class.getSimpleName();

    /**
     * Held by each task, so its result goes to the activity that started it and both are released
     * with the finished task.
     */
    private Activity activity;
    private VerifyOtpListener listener;

    /**
     * A ClassCastException is thrown here, before the task runs, if the activity does not
     * implement VerifyOtpListener.
     */
    public static void start(Activity activity, VerifyOtpPayload verifyOtpPayload) {
        VerifyOtpTask task = new VerifyOtpTask();
        task.activity = activity;
        task.listener = (VerifyOtpListener) activity;

        task.execute(verifyOtpPayload);
    }

    // Runs on the background thread
    protected VerifyOtpResponse sendRequest(VerifyOtpPayload... params) {

        // There is only one element in params array
        VerifyOtpPayload payload = params[0];

        VerifyOtpResponse response = new VerifyOtpResponse();

        // With no network the task returns at once with a resource message and sends nothing.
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

            // This sets the inherited request field that executeRequest sends; the Authorization
            // header was added when the task was built.
            request = requestBuilder
                    .url(apiUrl("verifyOTP"))
                    .post(body)
                    .build();
            try {
                ApiResult apiResult = executeRequest();

                // A reply with any HTTP status reaches this branch, and the parsed body then
                // decides success and message.
                if (apiResult.success) {
                    response = RequestHelper.parseResponse(apiResult.body, VerifyOtpResponse.class);
                } else {
                    response.success = false;
                    response.message = apiResult.message;
                }
            } catch (Exception e) {
                // A parse exception ends here with a fixed message, so the listener still receives
                // a response.
                e.printStackTrace();
                response.success = false;
                response.message = "Unable to process request!!";
            }
        }

        return response;
    }

    // Runs on the UI thread
    protected void deliverResult(VerifyOtpResponse verifyOtpResponse) {
        listener.onResult(verifyOtpResponse);
    }

    @Override
    protected VerifyOtpResponse doInBackground(VerifyOtpPayload... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(VerifyOtpResponse verifyOtpResponse) {
        deliverResult(verifyOtpResponse);
    }
}
