/*
 * Shared parent activity whose onCreate only passes the saved state on to AppCompatActivity.
 */
package com.dordaren.tenantmonitoring.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
