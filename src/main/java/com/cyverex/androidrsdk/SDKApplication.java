/*
 * Application class that forwards its two startup callbacks to MyApplication's static hooks,
 * passing itself along.
 */
package com.cyverex.androidrsdk;

import android.content.Context;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.peltetra.framework.MyApplication;

public class SDKApplication extends MultiDexApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super, so MultiDex is installed before framework code loads further classes.
        MyApplication.attachBaseContext(this,base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("appdebug","init--2");
        MyApplication.onCreate(this);

    }
}
