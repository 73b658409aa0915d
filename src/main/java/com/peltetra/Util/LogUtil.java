/*
 * Writes error messages to the Android log under the fixed tag RSDK.
 */
package com.peltetra.Util;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "RSDK";

    public static void LogE(String msg) {
        Log.e(TAG, msg);
    }
}
