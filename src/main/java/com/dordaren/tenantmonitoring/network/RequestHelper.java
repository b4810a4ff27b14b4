package com.dordaren.tenantmonitoring.network;

import android.util.Log;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.dordaren.tenantmonitoring.response.BaseResponse;

import java.io.IOException;

public class RequestHelper {
    private static final String TAG = RequestHelper.class.getSimpleName();

    /**
     * Content type passed with JSON request bodies.
     */
    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    /**
     * Parses the response string into the given response type. Falls back to an empty
     * instance marked as failed when the string cannot be parsed.
     */
    public static <APIResponse extends BaseResponse> APIResponse parseResponse(String responseStr, Class<APIResponse> apiResponseClass) {
        APIResponse response = null;
        Gson gson = new GsonBuilder().create();

        try {
            response = gson.fromJson(responseStr, apiResponseClass);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }

        // A null result, from an empty reply or one that cannot be parsed, gets a fresh instance
        // with success false and a fixed message. The response class needs an accessible
        // no-argument constructor for this fallback.
        if (response == null) {
            try {
                response = apiResponseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException | JsonSyntaxException e) {
                e.printStackTrace();
            }
            response.success = false;
            response.message = "Unable to process server response!!";
        }

        return response;
    }

    public static String bodyToString(final RequestBody body){
        // Returned unchanged when writing the body throws IOException.
        String bodyString = "Unable to convert RequestBody to String!";
        try {
            final Buffer buffer = new Buffer();
            body.writeTo(buffer);
            bodyString = buffer.readUtf8();
        } catch (final IOException e) {}

        return bodyString;
    }

    public static String toJson(Object object) {
        String string;
        try {
            string = new Gson().toJson(object);
            Log.d(TAG, "## JSON REQUEST: " + string);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while serializing yields an empty string instead of an exception.
            string = "";
        }
        return string;
    }
}
