/*
 * Hooks the game SDK into the application lifecycle, installing multidex support first on devices
 * below API 21.
 */
package com.peltetra.framework;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.kkk.gamesdk.KKKGameSdk;
import cn.kkk.tools.multidex.MultiDex;

public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        Log.d("kkkwan", "init--1");
        super.attachBaseContext(base);
        if (Build.VERSION.SDK_INT < 21)
            MultiDex.install(this);
        // The SDK is attached only after the base context and any multidex install are in place.
        KKKGameSdk.getInstance().attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        Log.d("kkkwan", "init--2");
        super.onCreate();
        KKKGameSdk.getInstance().initApplication(this);
    }

}
