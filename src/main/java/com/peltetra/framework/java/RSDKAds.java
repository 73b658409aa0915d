/*
 * Ads facade that forwards its string-function calls and isFunctionSupported to PluginWrapper with
 * type code 7; the remaining ad methods return fixed values or do nothing. Calls that take a
 * listener store it in a static map under pluginName plus functionName, and
 * onCustomFunctionCallBack later finds it by that same joined key. General results go to one
 * static listener through onCallBack.
 */
package com.peltetra.framework.java;

import com.peltetra.Util.PTLog;
import com.peltetra.framework.PluginWrapper;

import java.util.HashMap;
import java.util.Map;

public class RSDKAds {
    private static final String TAG = "RSDKAds";
    /**
     * Made on the first getInstance call, with no locking around the check.
     */
    private static RSDKAds _instance;
    /**
     * Only one listener is held; setListener replaces it, and while it is null onCallBack drops
     * results.
     */
    private static RSDKListener _listener;
    /**
     * Keys are pluginName concatenated with functionName, e.g. "p1" and "show" give "p1show".
     * Entries are never removed, and a repeat call with the same pair replaces the earlier
     * listener.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<>();

    public static RSDKAds getInstance() {
        if (_instance == null) {
            _instance = new RSDKAds();
        }
        return _instance;
    }

    public static boolean isAdTypeSupported(int adType) {
        return false;
    }

    /**
     * Forwards a result code and message to the current listener, if any.
     */
    public static void onCallBack(int code, String message) {
        if (_listener != null) {
            _listener.onCallBack(code, message);
        }
    }


    /**
     * The pluginId passed here must be the joined key used at registration, not the plugin name
     * alone.
     */
    public static void onCustomFunctionCallBack(String pluginId, String message) {

        // A null pluginId is only logged; the lookup below still runs and finds nothing, since no
        // stored key is null.
        if(pluginId == null){
            System.out.println("RSDKCustomFunctionListener is null");
        }

        // Prints every registered key and listener to standard output on each callback.
        for (Map.Entry<String, RSDKCustomFunctionListener> entry : stringFunctionListenerContainer.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
        }

        RSDKCustomFunctionListener listener = stringFunctionListenerContainer.get(pluginId);

        if (listener != null) {
            listener.onCallBack(message);
        }
    }

    public boolean callBoolFunction(String functionName){
        return false;
    }

    public boolean callBoolFunction(String functionName, RSDKParam... param){
        return  false;
    }

    public float callFloatFunction(String functionName){
        return  0f;
    }

    public float callFloatFunction(String functionName, RSDKParam... param){
        return  0f;
    }

    public void callFunction(String functionName){

    }

    public void callFunction(String functionName, RSDKParam... param){

    }

    public int callIntFunction(String functionName){
        return 0;
    }

    public int callIntFunction(String functionName, RSDKParam... param){
        return  0;
    }


    /**
     * 调用指定插件(通联)的无参数返回值方法
     *
     * @param pluginName   插件名(或者pluginId)
     * @param functionName 方法名
     * @return 接口方法的返回值
     */
    public String callStringFunction(String pluginName, String functionName) {
        // A null param tells PluginWrapper the function takes no argument.
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(7, pluginName, functionName, null);
    }

    /**
     * 调用指定插件(通联)的带参数返回值方法
     *
     * @param pluginName   插件名(或者pluginId)
     * @param functionName 方法名
     * @param param        传递的参数
     * @return 接口方法的返回值
     */
    public String callStringFunction(String pluginName, String functionName, RSDKParam... param) {
        String result = "";
        // Exactly one parameter is accepted; zero or several log an error and the method returns
        // "" without calling the plugin.
        if (param == null || param.length != 1) {
            PTLog.tag("Ads").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            result = PluginWrapper.callReturnStringFunctionWithRSDKParam(7, pluginName, functionName, param[0]);
        }
        return result;
    }

    /**
     * 调用指定插件(通联)的无参数方法
     *
     * @param pluginName   插件名(或者pluginId)
     * @param functionName 方法名
     * @param listener     响应接口
     */
    public void callStringFunction(String pluginName, String functionName, RSDKCustomFunctionListener listener) {

        String functionId = pluginName + functionName ;

        // Registered before the plugin call, so a callback delivered during that call already
        // finds its listener.
        stringFunctionListenerContainer.put(functionId, listener);

        PTLog.tag("AdsFunctionListener").d(functionId);

        PluginWrapper.callFunctionWithRSDKParam(7, pluginName, functionName, null);
    }

    /**
     * 调用指定插件(通联)的带参数方法
     *
     * @param pluginName   插件名(或者pluginId)
     * @param functionName 方法名
     * @param listener     响应接口
     * @param param        传递的参数
     */
    public void callStringFunction(String pluginName, String functionName, RSDKCustomFunctionListener listener, RSDKParam... param) {
        // With a wrong parameter count nothing is registered and the plugin is not called.
        if (param == null || param.length != 1) {
            PTLog.tag("Ads").e("----------------调用自定义带参数方法时参数不能为null ，请检查您的参数----------------");
        } else {
            String functionId =  pluginName + functionName ;
            stringFunctionListenerContainer.put(functionId, listener);
            PTLog.tag("AdsFunctionListener").d(functionId);
            PluginWrapper.callFunctionWithRSDKParam(7, pluginName, functionName, param[0]);
        }
    }


    /**
     * These accessors return empty strings without consulting any plugin.
     */
    public String getPluginName(){
        return "";
    }


    public String getPluginVersion(){
        return "";
    }


    public String getSDKVersion(){
        return "";
    }



    public void hideAds(int adType) {

    }

    public void hideAds(int adType, int placementId) {

    }

    /**
     * 接口方法是否支持
     * @param pluginId 插件id
     * @param functionName 方法名
     * @return 是否支持
     */
    public boolean isFunctionSupported(String pluginId, String functionName){
        // Asks PluginWrapper whether the plugin under type code 7 exposes functionName.
        return PluginWrapper.isFunctionSupported(7, pluginId, functionName);
    }

    /**
     * The show, hide, preload and points methods here do nothing or return zero.
     */
    public void preloadAds(int adType) {

    }

    public void preloadAds(int adType, int placementId) {

    }

    public float queryPoints() {
        return 0f;
    }

    public void setDebugMode(boolean isDebugMode) {

    }

    public void setListener(RSDKListener listener) {
        _listener = listener;
    }

    public void showAds(int adType) {

    }

    public void showAds(int adType, int placementId) {

    }

    public void spendPoints(int point) {

    }

}
