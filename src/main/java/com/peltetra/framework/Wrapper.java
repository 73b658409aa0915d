package com.peltetra.framework;

import android.text.TextUtils;

import com.cyverex.gameapi.util.RayMetaUtil;

/**
 * The app's settings, read from the manifest's meta-data once the game's Activity is known.
 */
public final class Wrapper {

    private static String getSetting(String key, String defaultValue) {
        String value = RayMetaUtil.getMetaValue(PluginWrapper.getContext(), key,
                RayMetaUtil.VALUE_TYPE_STRING);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String getChannelParm_r_channel_app_id(String defaultValue) {
        return getSetting("r_channel_app_id", defaultValue);
    }

    public static String getChannelParm_r_sub_app_id(String defaultValue) {
        return getSetting("r_sub_app_id", defaultValue);
    }

    /**
     * Custom parameters as "k1=v1;k2=v2", or "" when none are set.
     */
    public static String getCustomParam() {
        return getSetting("custom_param", "");
    }

    /**
     * Order server URL of the named SDK server.
     */
    public static String getSDKParm_r_order_url(String serverName) {
        return getSetting(serverName + "_r_order_url", "");
    }

    /**
     * Payment notify URL of the named SDK server.
     */
    public static String getSDKParm_r_nofify_url(String serverName) {
        return getSetting(serverName + "_r_nofify_url", "");
    }
}
