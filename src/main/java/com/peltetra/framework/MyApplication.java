/*
 * Hooks the game SDK into the application lifecycle, installing multidex support first on devices
 * below API 21. The app's Application class calls both hooks after its own super calls.
 */
package com.peltetra.framework;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import cn.kkk.gamesdk.KKKGameSdk;
import cn.kkk.tools.multidex.MultiDex;

public class MyApplication {

    public static void attachBaseContext(Application application, Context base) {
        Log.d("kkkwan", "init--1");
        if (Build.VERSION.SDK_INT < 21)
            MultiDex.install(application);
        // The SDK is attached only after the base context and any multidex install are in place.
        KKKGameSdk.getInstance().attachBaseContext(application, base);
    }

    public static void onCreate(Application application) {
        Log.d("kkkwan", "init--2");
        KKKGameSdk.getInstance().initApplication(application);
    }

}
