/*
 * Keeps a static registry from plugin type to an insertion-ordered map of plugin id to plugin
 * object, filled by init together with the context. The call helpers look a plugin up by type and
 * id and invoke a public method by name through reflection, so a missing plugin, a missing method
 * or a thrown exception each end as a logged error and a null, empty or false result. init must
 * run first: before it the context is null and every lookup finds nothing.
 */
package com.peltetra.framework;

import android.app.Activity;
import android.content.Context;

import com.peltetra.Util.PTLog;
import com.peltetra.framework.java.RSDKParam;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Creates this app's plugins, keeps them by plugin type and plugin id, and calls their methods by
 * name. Type 1 is payment; the KKK payment plugin is the only plugin this app ships.
 */
public final class PluginWrapper {

    /**
     * Set by init; runOnMainThread casts it to Activity, and the settings readers get it through
     * getContext.
     */
    private static Context mContext;

    /**
     * Type to (plugin id to plugin); the inner maps are LinkedHashMap, so getPluginIdList keeps
     * the order in which plugins were added.
     */
    private static final Map<Integer, Map<String, Object>> plugins = new HashMap<>();

    public static Context getContext() {
        return mContext;
    }

    public static void init(Context context, String appKey, String appSecret, String privateKey,
                            String extraParam) {
        mContext = context;
        // Clearing first makes a repeated init replace the registry rather than add to it, with a
        // new plugin instance.
        plugins.clear();
        addPlugin(1, new IAPOnlineKKKWan(context));
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here, after the plugin is already registered.
        KKKWanWrapper.initSDK((Activity) context);
    }

    /**
     * Creates the inner map for a type on first use; a second plugin with the same id replaces the
     * first.
     */
    private static void addPlugin(int type, InterfaceIAP plugin) {
        Map<String, Object> ofType = plugins.get(type);
        if (ofType == null) {
            ofType = new LinkedHashMap<>();
            plugins.put(type, ofType);
        }
        ofType.put(plugin.getPluginId(), plugin);
    }

    /**
     * Logs when nothing is registered under this type and id, then returns null.
     */
    private static Object getPlugin(int type, String pluginId) {
        Map<String, Object> ofType = plugins.get(type);
        Object plugin = ofType == null ? null : ofType.get(pluginId);
        if (plugin == null) {
            PTLog.tag("Plugin").e("no plugin of type " + type + " with id " + pluginId);
        }
        return plugin;
    }

    /**
     * Calls the plugin's method of that name, with the param's value where one is given; returns
     * null when the plugin or the method is not there or the call fails.
     */
    private static Object invoke(int type, String pluginId, String functionName,
                                 Class<?> paramType, Object value) {
        Object plugin = getPlugin(type, pluginId);
        if (plugin == null) {
            return null;
        }
        try {
            // With no parameter type the no-argument method is looked up; getMethod finds only
            // public methods, inherited ones included.
            if (paramType == null) {
                return plugin.getClass().getMethod(functionName).invoke(plugin);
            }
            // getMethod matches the exact parameter type, so an int RSDKParam finds only a method
            // taking int, not Integer; invoke unboxes the value for it.
            return plugin.getClass().getMethod(functionName, paramType).invoke(plugin, value);
        } catch (Exception e) {
            PTLog.tag("Plugin").e("call " + functionName + " of " + pluginId + " failed: " + e);
            return null;
        }
    }

    /**
     * A null param calls the no-argument method; otherwise the param's type and value choose the
     * overload.
     */
    private static Object invoke(int type, String pluginId, String functionName, RSDKParam param) {
        return param == null
                ? invoke(type, pluginId, functionName, null, null)
                : invoke(type, pluginId, functionName, param.getType(), param.getValue());
    }

    public static void callFunctionWithRSDKParam(int type, String pluginId, String functionName,
                                                 RSDKParam param) {
        invoke(type, pluginId, functionName, param);
    }

    public static String callReturnStringFunctionWithRSDKParam(int type, String pluginId,
                                                               String functionName, RSDKParam param) {
        Object result = invoke(type, pluginId, functionName, param);
        // A void method and a failed call both give null here, so the caller sees an empty string;
        // any other result is converted with toString.
        return result == null ? "" : result.toString();
    }

    public static void callFunctionWithMapToHashtableParam(int type, String pluginId,
                                                           String functionName, Map<String, String> map) {
        // The map is copied into a new Hashtable because the method is looked up by the exact type
        // Hashtable; a null key or value in the map makes this copy throw NullPointerException
        // before any call.
        invoke(type, pluginId, functionName, Hashtable.class, new Hashtable<>(map));
    }

    public static ArrayList<String> getPluginIdList(int type) {
        Map<String, Object> ofType = plugins.get(type);
        // Returns a fresh list, so callers can change it without touching the registry; an unknown
        // type gives an empty list.
        return ofType == null ? new ArrayList<String>() : new ArrayList<>(ofType.keySet());
    }

    public static String getPluginName(int type, String pluginId) {
        Object plugin = getPlugin(type, pluginId);
        // The plugin's simple class name serves as its display name; empty when nothing is
        // registered.
        return plugin == null ? "" : plugin.getClass().getSimpleName();
    }

    public static String getPluginVersion(int type, String pluginId) {
        return callReturnStringFunctionWithRSDKParam(type, pluginId, "getPluginVersion", null);
    }

    public static String getSDKVersion(int type, String pluginId) {
        return callReturnStringFunctionWithRSDKParam(type, pluginId, "getSDKVersion", null);
    }

    public static boolean isFunctionSupported(int type, String pluginId, String functionName) {
        Object plugin = getPlugin(type, pluginId);
        if (plugin == null) {
            return false;
        }
        // Matches by name only, over all public methods including those inherited from Object, so
        // overloads and parameter types are not checked.
        for (Method method : plugin.getClass().getMethods()) {
            if (method.getName().equals(functionName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Needs init to have run with an Activity; runOnUiThread runs the runnable at once when
     * already on the UI thread and otherwise posts it.
     */
    public static void runOnMainThread(Runnable runnable) {
        ((Activity) mContext).runOnUiThread(runnable);
    }
}
