/*
 * Keeps one process-wide base tag: d logs under it, and tag(name) builds a logger whose tag is
 * fixed at the moment of the call.
 */
package com.peltetra.Util;

import android.util.Log;

/**
 * Framework log: init sets the base tag, tag(name) logs under "base-name".
 */
public final class PTLog {

    private static String baseTag = "RSDK";

    public static void init(String tag) {
        baseTag = tag;
    }

    public static void d(String msg) {
        Log.d(baseTag, msg);
    }

    /**
     * A Tag made before init keeps the old base; for example, base RSDK and name IAP give
     * RSDK-IAP.
     */
    public static Tag tag(String name) {
        return new Tag(baseTag + "-" + name);
    }

    public static final class Tag {

        private final String tag;

        private Tag(String tag) {
            this.tag = tag;
        }

        public void d(String msg) {
            Log.d(tag, msg);
        }

        public void e(String msg) {
            Log.e(tag, msg);
        }
    }
}
