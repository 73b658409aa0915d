package com.peltetra.framework;

import android.util.Log;

/**
 * User side of the KKK plugin; this app has no login, so only its log helper is used.
 */
public class UserKKKWan {

    public static class LogUtils {

        public static void d(String tag, String msg) {
            Log.d(tag, msg);
        }
    }
}
