package com.dordaren.tenantmonitoring.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dordaren.tenantmonitoring.AppTestBase;
import com.dordaren.tenantmonitoring.util.SessionManager;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppControllerTest extends AppTestBase {

    @Test
    public void startSetsUpSessionAndImageLoader() {
        assertSame(RuntimeEnvironment.getApplication(), AppController.getInstance());

        assertFalse(SessionManager.instance.isLoggedIn());
        SessionManager.instance.setLoggedIn(true);
        assertTrue(SessionManager.instance.isLoggedIn());

        // Without the installed singleton Picasso.with builds one with indicators off
        assertTrue(Picasso.with(AppController.getInstance()).areIndicatorsEnabled());
    }
}
