/*
 * Static entry point of the framework: initPluginSystem checks the Activity and three credentials,
 * keeps the context, and passes everything to PluginWrapper.init. getVersionCode and
 * getVersionName read package info through that kept context, so they depend on a successful
 * initPluginSystem. Channel and sub-app identifiers come from Wrapper. Many deprecated members
 * return fixed values.
 */
package com.peltetra.framework.java;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;

/**
 * RSDK SDK总接口
 */
public final class RSDK {

    /**
     * Created on demand by getInstance; the instance holds no state of its own, since every field
     * is static.
     */
    private static RSDK _instance;

    public static boolean isDebug = false;
    /**
     * Assigned only after initPluginSystem passes all checks; before that the version getters
     * dereference null and throw NullPointerException.
     */
    private static Context mContext;
    private static String RSDK_VERSION = "3.0.0";

    private RSDK() {
    }

    /**
     * 获取SDK的渠道应用标识
     *
     * @return 渠道应用标识值
     */
    public static String getChannelAppId() {
        return Wrapper.getChannelParm_r_channel_app_id("");
    }

    /**
     * 获取SDK的子渠道ID
     *
     * @return 子渠道ID值
     */
    @Deprecated
    public static String getChannelId() {
        return "";
    }

    /**
     * 获取单例
     *
     * @return RSDK单例对象
     */
    public static RSDK getInstance() {
        // Logged on every call, not only when the instance is first made.
        Log.d("RSDK", "RSDK_VERSION : " + RSDK_VERSION);
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed it from each creating one.
        if (_instance == null) {
            synchronized (RSDK.class) {
                if (_instance == null) {
                    _instance = new RSDK();
                }
            }
        }
        return _instance;
    }

    /**
     * 获取SDK的子游戏标识
     *
     * @return 子游戏标识值
     */
    public static String getSubAppId() {
        return Wrapper.getChannelParm_r_sub_app_id("");
    }

    /**
     * Returns the package versionCode in decimal, e.g. 42 becomes "42"; "1" is returned if the
     * package lookup fails.
     */
    public static String getVersionCode() {
        String versionCode = "1";

        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            versionCode = String.valueOf(pInfo.versionCode);
            PTLog.d("versioncode:" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = "1";
            PTLog.d("NameNotFoundException versioncode " + versionCode);
        }
        return versionCode;
    }

    /**
     * Mirrors getVersionCode, with "1.0" as the fallback when the package lookup fails.
     */
    public static String getVersionName() {
        String versionName = "1.0";

        try {
            PackageInfo pInfo = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0);
            versionName = pInfo.versionName;
            PTLog.d("versionname:" + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "1.0";
            PTLog.d("NameNotFoundException versionname " + versionName);
        }

        return versionName;
    }

    @Deprecated
    public String getCustomParam() {
        return "";
    }

    /**
     * 初始化SDK
     *
     * @param context   Activity上下文对象
     * @param appKey    接入方开发者数字标识ID
     * @param appSecret 接入方开发者数字验证码
     * @param privateKey 游戏私钥
     */
    public void initPluginSystem(Context context, String appKey,
                                 String appSecret,
                                 String privateKey,
                                 String extraParam) {
        PTLog.init("RSDK");
        // A null context throws instead of showing a message, because the checker's messages need
        // an Activity to be set first.
        if (context == null) {
            throw new NullPointerException("context or initlistener cannot be null");
        }
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context cannot be cast to Activity");
        }
        // The checker shows the key messages below with this Activity.
        RSDKChecker.mContext = (Activity) context;

        // Checked in the order appKey, appSecret, privateKey; the first empty one shows its
        // message and returns before mContext is set or PluginWrapper.init runs. extraParam is not
        // checked.
        if (TextUtils.isEmpty(appKey)) {
            RSDKChecker.showErrorMessage("初始化失败，参数错误：appKey不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(appSecret)) {
            RSDKChecker.showErrorMessage("初始化失败，参数错误：appSecret不能为null或空字符串");
            return;
        }
        if (TextUtils.isEmpty(privateKey)) {
            RSDKChecker.showErrorMessage("初始化失败，参数错误：privateKey不能为null或空字符串");
            return;
        }
        PTLog.tag("INIT").d("java:initPluginSystem start!");
        // Set just before the hand-off, so the version getters work only after a fully valid call.
        mContext = context;
        PTLog.tag("INIT").d("java:initPluginSystem:PluginWrapper.init(activity)");
        PluginWrapper.init(context, appKey, appSecret, privateKey, extraParam);
        PTLog.tag("INIT").d("java:initPluginSystem end!");
    }

    /**
     * Each of these deprecated probes returns true without asking any plugin.
     */
    @Deprecated
    public boolean isAdsPluginExist() {
        return true;
    }

    @Deprecated
    public boolean isAnalyticsPluginExist() {
        return true;
    }

    @Deprecated
    public boolean isAnaylticsEnabled() {
        return true;
    }

    @Deprecated
    public boolean isIAPPluginExist() {
        return true;
    }

    @Deprecated
    public boolean isPushPluginExist() {
        return true;
    }

    @Deprecated
    public boolean isSharePluginExist() {
        return true;
    }

    @Deprecated
    public boolean isSocialPluginExist() {
        return true;
    }

    @Deprecated
    public boolean isUserPluginExist() {
        return true;
    }

    public void release() {

    }

    /**
     * 设置SDK运行模式，是否为调试模式
     *
     * @param debug true-调试模式 false-生产模式
     */
    public void setDebug(boolean debug) {
        // isDebug is a public static field, so this value is shared by every caller and can also
        // be written directly.
        isDebug = debug;
    }


    @Deprecated
    public void setIsAnaylticsEnabled(boolean isAnaylticsEnabled) {
    }
}
