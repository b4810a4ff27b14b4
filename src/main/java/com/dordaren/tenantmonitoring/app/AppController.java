/*
 * Application subclass that runs once per process before any activity. It publishes itself as a
 * static instance and points the session store at its preferences. It then starts crash reporting
 * and builds the shared Picasso image loader over an OkHttp client with a disk cache.
 */
package com.dordaren.tenantmonitoring.app;

import io.fabric.sdk.android.Fabric;

import android.app.Application;
import android.os.Environment;

import com.crashlytics.android.Crashlytics;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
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

        // This must come before the next line, which reads the instance back through
        // getInstance(); swapping them would pass null to init.
        instance = this;

        SessionManager.instance.init(getInstance());

        Fabric.with(this, new Crashlytics());

        OkHttpClient client = new OkHttpClient();

        // Image cache on external storage when mounted, otherwise in the app cache dir
        File cacheDir;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            cacheDir = new File(Environment.getExternalStorageDirectory(), AppUtils.ROOT_DIR_NAME + "/cachePicasso");
        else
            cacheDir = getCacheDir();
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        // A limit of Integer.MAX_VALUE bytes leaves the image cache with no practical size cap.
        client.setCache(new Cache(cacheDir, Integer.MAX_VALUE));

        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttpDownloader(client));

        Picasso picasso = builder.build();
        // Picasso then marks each image with a colored ribbon showing whether it came from memory,
        // disk or network.
        picasso.setIndicatorsEnabled(true);
        // This is installed here so later Picasso.with calls use this downloader; Picasso rejects
        // a second singleton.
        Picasso.setSingletonInstance(picasso);
    }
}
