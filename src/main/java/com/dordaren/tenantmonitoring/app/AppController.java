package com.dordaren.tenantmonitoring.app;

import a.a.a.a.c_2;

import android.app.Application;
import android.os.Environment;

import com.c.a.t;
import com.c.b.s;
import com.dordaren.tenantmonitoring.util.AppUtils;
import com.dordaren.tenantmonitoring.util.SessionManager;

import java.io.File;

public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    private static AppController instance;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set first, so getInstance() returns this object for the calls below. It stays null until
        // onCreate runs.
        instance = this;

        // SessionManager keeps prefs and editor null until this call, so it must run before any
        // screen reads the session.
        SessionManager.instance.init(getInstance());

        c_2.a(this, new com.a.a.a_2());

        t client = new t();

        // Image cache on external storage when mounted, otherwise in the app cache dir
        File _cacheDir;
        // The image cache uses a folder named after AppUtils.ROOT_DIR_NAME.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            _cacheDir = new File(Environment.getExternalStorageDirectory(), AppUtils.ROOT_DIR_NAME + "/cachePicasso");
        else
            _cacheDir = getCacheDir();
        if (!_cacheDir.exists())
            _cacheDir.mkdirs();

        client.a(new com.c.a.c_2(_cacheDir, Integer.MAX_VALUE));

        com.c.b.t.a_2 _builder = new com.c.b.t.a_2(this);
        _builder.a(new s(client));

        com.c.b.t _picasso = _builder.a();
        _picasso.a(true);
        com.c.b.t.a(_picasso);
    }
}
