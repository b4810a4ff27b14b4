package com.dordaren.tenantmonitoring.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.dordaren.housemonitoring.R;
import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.util.SessionManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;

public class BaseRequestTaskTest extends AppTestBase {

    @Test
    public void tokenFromServerIsStoredAndSentWithNextRequest() throws Exception {
        startServer();
        register("Asha", "9876543210");
        assertTrue(SessionManager.instance.getApiToken().startsWith("Bearer "));

        // The stand-in checks the OTP only for a token it issued
        submitOtp("wrong");
        assertEquals("Invalid OTP", awaitMessage());
        SessionManager.instance.saveApiToken("Bearer not-issued-by-server");
        submitOtp("wrong");
        assertEquals("Not authorised", awaitMessage());
    }

    @Test
    public void noNetworkShowsNoNetworkMessage() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        submitRegistration("Asha", "9876543210");
        assertEquals(context.getString(R.string.connection_no_network), awaitMessage());
    }

    @Test
    public void unreachableServerShowsFailureMessage() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("api.base.url", "http://127.0.0.1:" + closedPort + "/hms/api/v1/");
        submitRegistration("Asha", "9876543210");
        assertTrue(awaitMessage().contains("Failed to connect"));
    }

    @Test
    public void unreadableReplyShowsFailureMessage() throws Exception {
        // The stand-in answers an unknown path with an HTML error page
        System.setProperty("api.base.url", startServer() + "unknown/");
        submitRegistration("Asha", "9876543210");
        assertEquals("Unable to process server response!!", awaitMessage());
    }
}
