package com.dordaren.tenantmonitoring.network;

import android.util.Log;

import b.t;
import b.y;

import c.c_2;

import com.b.a.f;
import com.b.a.g;

import com.dordaren.tenantmonitoring.response.BaseResponse;

import java.io.IOException;

public class RequestHelper {
    private static final String TAG = RequestHelper.class.getSimpleName();

    /**
     * Content type passed with JSON request bodies.
     */
    public static final t JSON_MEDIA_TYPE = t.a("application/json; charset=utf-8");

    /**
     * Parses the response string into the given response type. Falls back to an empty
     * instance marked as failed when the string cannot be parsed.
     */
    public static <APIResponse extends BaseResponse> APIResponse parseResponse(String responseStr, Class<APIResponse> apiResponseClass) {
        APIResponse response = null;
        f gson = new g().a();

        try {
            response = gson.a(responseStr, apiResponseClass);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            try {
                // The response class needs an accessible no-argument constructor for this
                // fallback.
                response = apiResponseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException | com.b.a.t e1) {
                e1.printStackTrace();
            }
        }

        // A null result gets a fresh instance with success false and a fixed message. A parse that
        // throws but whose fallback instance is created is returned without those two fields set.
        if (response == null) {
            try {
                response = apiResponseClass.newInstance();
            } catch (InstantiationException | IllegalAccessException | com.b.a.t e) {
                e.printStackTrace();
            }
            response.success = false;
            response.message = "Unable to process server response!!";
        }

        return response;
    }

    public static String bodyToString(final y request){
        // Returned unchanged when writing the body throws IOException.
        String bodyString = "Unable to convert RequestBody to String!";
        try {
            final y copy = request;
            final c_2 buffer = new c_2();
            copy.a(buffer);
            bodyString = buffer.q();
        } catch (final IOException e) {}

        return bodyString;
    }

    public static String toJson(Object object) {
        String string;
        try {
            string = new f().a(object);
            Log.d(TAG, "## JSON REQUEST: " + string);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while serializing yields an empty string instead of an exception.
            string = "";
        }
        return string;
    }
}
