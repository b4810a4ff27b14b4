/*
 * Process-wide session store backed by a private SharedPreferences file, holding the API token,
 * the logged-in and OTP-verified flags and the saved owner. Each setter commits synchronously
 * through one shared editor. Saving an owner marks the session logged in but not yet verified, and
 * clearSession resets every key.
 */
package com.dordaren.tenantmonitoring.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import com.dordaren.tenantmonitoring.model.Owner;

public class SessionManager {

    /**
     * Filled through getInstance when the class loads, so callers can use this field directly.
     */
    public static SessionManager instance = getInstance();

    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }

    /**
     * Every other method needs this call first, because prefs and editor are null until then.
     */
    public void init(Application application) {
        prefs = application.getSharedPreferences("ATP_TMS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void saveApiToken(String apiToken) {
        editor.putString("api_token", apiToken);
        editor.commit();
    }

    public String getApiToken() {
        return prefs.getString("api_token", "");
    }

    public void setOtpVerified(boolean isOtpVerified) {
        editor.putBoolean("is_otp_verified", isOtpVerified);
        editor.commit();
    }

    public boolean isOtpVerified() {
        return prefs.getBoolean("is_otp_verified", false);
    }

    public void setLoggedIn(boolean isLoggedIn) {
        editor.putBoolean("is_logged_in", isLoggedIn);
        editor.commit();
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("is_logged_in", false);
    }

    public int saveOwner(Owner owner) {
        editor.putBoolean("is_logged_in", true);
        editor.putBoolean("is_otp_verified", false);
        // The numeric id is stored as text, so getOwnerId returns a string such as "42" rather
        // than an int.
        editor.putString("owner_id", "" + owner.getOwnerId());
        editor.putString("owner_name", owner.getOwnerName());
        editor.putString("owner", new Gson().toJson(owner));
        editor.commit();
        // The return value is always 0 and carries no status.
        return 0;
    }

    public String getOwnerId() {
        return prefs.getString("owner_id", null);
    }

    public String getOwnerName() {
        return prefs.getString("owner_name", null);
    }

    public int clearSession() {
        editor.putBoolean("is_logged_in", false);
        editor.putBoolean("is_otp_verified", false);
        // Putting null into a SharedPreferences editor removes the key. Afterwards getOwnerId and
        // getOwnerName return null and getApiToken returns its empty-string default.
        editor.putString("owner_id", null);
        editor.putString("owner_name", null);
        editor.putString("owner", null);
        editor.putString("api_token", null);
        editor.commit();
        return 0;
    }
}
