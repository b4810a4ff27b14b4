/*
 * Posts a RegisterPayload as JSON to the doRegister endpoint on an AsyncTask worker thread, and
 * gives the RegisterResponse to the starting activity on the UI thread. start wires the activity
 * in as the listener. doInBackground runs sendRequest, and onPostExecute passes its result to
 * deliverResult. A missing network, a failed call or a parse exception each produce a response
 * with success false and a message.
 */
package com.dordaren.tenantmonitoring.request;

import android.app.Activity;

import okhttp3.RequestBody;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.listener.RegisterListener;
import com.dordaren.tenantmonitoring.network.RequestHelper;
import com.dordaren.tenantmonitoring.payload.RegisterPayload;
import com.dordaren.tenantmonitoring.response.RegisterResponse;
import com.dordaren.tenantmonitoring.util.AppUtils;

public class RegisterTask extends BaseRequestTask<RegisterPayload, Void, RegisterResponse> {
    private static final String LOG_TAG = RegisterTask.class.getSimpleName();

    /**
     * Held by each task, so its result goes to the activity that started it and both are released
     * with the finished task.
     */
    private Activity activity;
    private RegisterListener listener;

    /**
     * The activity must implement RegisterListener, or the cast throws ClassCastException before
     * the task starts.
     */
    public static void start(Activity activity, RegisterPayload registerPayload) {
        RegisterTask task = new RegisterTask();
        task.activity = activity;
        task.listener = (RegisterListener) activity;

        task.execute(registerPayload);
    }

    // Runs on the background thread
    protected RegisterResponse sendRequest(RegisterPayload... params) {

        // There is only one element in params array
        RegisterPayload payload = params[0];

        RegisterResponse response = new RegisterResponse();

        // This is checked before any request is built, so without a network no HTTP call is made
        // and the message comes from string resources.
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

            // request must be assigned before executeRequest, which reads it; the builder already
            // carries the Authorization header.
            request = requestBuilder
                    .url(apiUrl("doRegister"))
                    .post(body)
                    .build();
            try {
                ApiResult apiResult = executeRequest();

                // success here means only that a reply arrived, so an HTTP error body is also
                // parsed as a RegisterResponse, and its own success and message replace the local
                // ones.
                if (apiResult.success) {
                    response = RequestHelper.parseResponse(apiResult.body, RegisterResponse.class);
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
    protected void deliverResult(RegisterResponse registerResponse) {
        listener.onResult(registerResponse);
    }

    @Override
    protected RegisterResponse doInBackground(RegisterPayload... params) {
        return sendRequest(params);
    }

    @Override
    protected void onPostExecute(RegisterResponse registerResponse) {
        deliverResult(registerResponse);
    }
}
