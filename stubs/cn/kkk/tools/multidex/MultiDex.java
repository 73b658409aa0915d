/*
 * Stand-in for the KKK game SDK's multidex helper (outside code that cannot be had here). It is
 * called only below API 21, which this build does not target, so there is nothing to install.
 */
package cn.kkk.tools.multidex;

import android.content.Context;

public final class MultiDex {

    public static void install(Context context) {
    }
}
