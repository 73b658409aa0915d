package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.kkk.gamesdk.KKKGameSdk;

import com.cyverex.gameapi.util.RayMetaUtil;

/**
 * The KKK payment plugin's link to the KKK game SDK and to its settings in the manifest's
 * meta-data: kkk_server_name, kkk_product_name, kkk_rate, kkk_allow_pay (1 allows paying) and
 * kkk_allow_pay_des (the text shown when paying is not allowed).
 */
public final class KKKWanWrapper {

    private static final String PLUGIN_ID = "kkkwan";
    private static final String PLUGIN_VERSION = "1.0.0";
    private static final String SDK_VERSION = "1.0.0";

    private static boolean isInited = false;
    private static IPayCallback payCallback;

    /**
     * Initialises the KKK SDK; its answer sets the inited flag, and its charge results reach the
     * payment callback, success as code 0 and failure as code 1.
     */
    public static void initSDK(Activity activity) {
        isInited = false;
        KKKGameSdk.getInstance().init(activity, new KKKGameSdk.Callback() {
            @Override
            public void onInitResult(boolean success, String msg) {
                UserKKKWan.LogUtils.d("KKKWanWrapper", "init " + success + " " + msg);
                isInited = success;
            }

            @Override
            public void onChargeResult(boolean success, String msg) {
                if (payCallback == null) {
                    return;
                }
                if (success) {
                    payCallback.onSuccessed(0, msg);
                } else {
                    payCallback.onFailed(1, msg);
                }
            }
        });
    }

    public static boolean isIsInited() {
        return isInited;
    }

    public static void setIPayCallback(IPayCallback callback) {
        payCallback = callback;
    }

    public static String getPluginId() {
        return PLUGIN_ID;
    }

    public static String getPluginVersion() {
        return PLUGIN_VERSION;
    }

    public static String getSDKVersion() {
        return SDK_VERSION;
    }

    /** This app has no login, so the user id is empty. */
    public static String getUserID() {
        return "";
    }

    public static boolean networkReachable(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static String getSetting(String key, String type) {
        return RayMetaUtil.getMetaValue(PluginWrapper.getContext(), key, type);
    }

    public static String getSDKServerName() {
        return getSetting("kkk_server_name", RayMetaUtil.VALUE_TYPE_STRING);
    }

    public static String getProductName() {
        return getSetting("kkk_product_name", RayMetaUtil.VALUE_TYPE_STRING);
    }

    public static int getRate() {
        return Integer.parseInt(getSetting("kkk_rate", RayMetaUtil.VALUE_TYPE_INT));
    }

    public static boolean getAllowPay() {
        return "1".equals(getSetting("kkk_allow_pay", RayMetaUtil.VALUE_TYPE_INT));
    }

    public static String getAllowPayDes() {
        return getSetting("kkk_allow_pay_des", RayMetaUtil.VALUE_TYPE_STRING);
    }
}
