/*
 * Reads one entry of the application's manifest meta-data and returns it as a string, either as an
 * int or as a string depending on the requested type. Any failure to find the package, the bundle
 * or a known type yields null.
 */
package com.cyverex.gameapi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

public final class RayMetaUtil {
    public static final String VALUE_TYPE_INT = "int";
    public static final String VALUE_TYPE_STRING = "string";
    private static TelephonyManager mTelephonyManager = null;

    /**
     * type must be non-null once a meta-data bundle exists, since type.equals is called on it; key
     * and context are checked first, and a null for either returns null at once.
     */
    public static String getMetaValue(Context context, String key, String type) {
        if (context == null || key == null) {
            return null;
        }

        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = null;
            if (ai != null) {
                bundle = ai.metaData;
            }
            if (bundle != null) {
                // Bundle.getInt returns 0 for a missing or non-int key, so "int" then yields "0"
                // rather than null.
                if (type.equals(VALUE_TYPE_INT))
                    return String.valueOf(bundle.getInt(key));
                else if (type.equals(VALUE_TYPE_STRING))
                    return bundle.getString(key);
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Also reached when type matches neither constant, as well as when the package is not
        // found.
        return null;
    }

    public static boolean isEmulator(Context context) {
        return false;
    }
}
