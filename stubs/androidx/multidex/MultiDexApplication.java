/*
 * Stand-in for androidx.multidex.MultiDexApplication, which the package registry does not serve.
 * On Android 5.0 and later the runtime loads every dex file itself, so a plain Application does
 * the same work.
 */
package androidx.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}
