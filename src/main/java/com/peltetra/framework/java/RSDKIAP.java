/*
 * Payment facade that talks to plugins through PluginWrapper with type code 1. payForProduct fills
 * default order fields in the caller's map; given a pluginId it calls that plugin directly,
 * guarded by the static _paying flag. Without one it reads the custom parameters: if
 * "payment_control_url" is present, the order is reformatted and posted to that server, whose
 * reply names the plugin to pay with; otherwise RSDKIAPActivity is started with the order.
 * Custom-function listeners are kept by pluginId plus functionName, as in the ads facade.
 */
package com.peltetra.framework.java;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.RSDKChecker;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.Util.SerializableMap;
import com.peltetra.framework.IAPWrapper;
import com.peltetra.framework.PluginWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.controller.impl.RSDKPlatform;
import com.peltetra.ui.RSDKIAPActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RSDKIAP {

    /**
     * Created on demand with double-checked locking in getInstance.
     */
    private static RSDKIAP _instance;

    private static RSDKListener _listener;

    /**
     * Set by the pluginId overload of payForProduct and cleared only by resetPayState; while true,
     * that overload ignores new requests.
     */
    private static boolean _paying;

    /**
     * Keyed by pluginId concatenated with functionName; an entry stays until a later call with the
     * same key replaces it.
     */
    private static Map<String, RSDKCustomFunctionListener> stringFunctionListenerContainer = new HashMap<>();

    private RSDKIAP() {

    }

    /**
     * Renames the caller's order fields to the server's field names. Product_Count must parse as
     * an int and Product_Price as a double; a missing or non-numeric value throws, and
     * payForProduct defaults the count but not the price.
     */
    private Hashtable<String, String> formatOrdersInfo(Map<String, String> orders, String url) {
        String productId = orders.get("Product_Id");
        String productName = orders.get("Product_Name");
        String productPrice = orders.get("Product_Price");
        String productCount = orders.get("Product_Count");// 购买道具数量
        String roleId = orders.get("Role_Id");
        String roleName = orders.get("Role_Name");
        String roleLevel = orders.get("Role_Level");
        String roleVipLevel = orders.get("Role_Vip_Level");
        String serverId = orders.get("Server_Id");
        String productType = orders.get("Product_Type");
        String coinNum = orders.get("Coin_Num");
        String extra = orders.get("EXT");
        if (null == extra) {
            extra = "";
        }

        // Counts below 1 are raised to 1, so "0" or "-3" both become 1.
        int count = Integer.parseInt(productCount);
        if (count < 1) {
            count = 1;
        }

        // Prices below 0.01 are raised to 0.01 before multiplying.
        double price = Double.parseDouble(productPrice);
        if (price < 0.01) {
            price = 0.01;
        }
        // The total is computed in double and then rounded to two decimals by the format.
        price *= count;
        // E.g. price "6" and count "3" give 18.0 and "18.00"; price "0.005" and count "2" give
        // 0.01 times 2, so "0.02".
        String money = new DecimalFormat("0.00").format(price);
        // Uses the clamped count, so an order of "0" is sent as "1".
        String paycount = String.valueOf(count);

        Hashtable<String, String> orderTable = new Hashtable<>();
        orderTable.put("money", money);
        orderTable.put("game_user_name", roleName);
        orderTable.put("game_user_id", roleId);
        orderTable.put("game_server_id", serverId);
        orderTable.put("game_user_level", roleLevel);
        orderTable.put("game_user_vip_level", roleVipLevel);
        orderTable.put("product_id", productId);
        orderTable.put("product_name", productName);
        orderTable.put("coin_num", coinNum);
        orderTable.put("product_type", productType);
        orderTable.put("product_count", paycount);
        // EXT travels to the server as private_data, and as "" when absent.
        orderTable.put("private_data", extra);
        orderTable.put("os", "and");
        orderTable.put("server_url", url);
        // The sub-app identifier comes from Wrapper through RSDK, not from the order map.
        orderTable.put("sub_app_id", RSDK.getSubAppId());
        return orderTable;
    }

    public static RSDKIAP getInstance() {
        if (_instance == null) {
            synchronized (RSDKIAP.class) {
                if (_instance == null) {
                    _instance = new RSDKIAP();
                }
            }
        }
        return _instance;
    }

    /**
     * Forwards a result code and message to the current listener; nothing happens while none is
     * set.
     */
    public static void onCallBack(int code, String message) {
        if (_listener != null) {
            _listener.onCallBack(code, message);
        }
    }

    /**
     * The pluginId must equal the joined key stored at registration; a null one is logged and
     * looked up nowhere.
     */
    public static void onCustomFunctionCallBack(String pluginId, String message) {

        if( pluginId != null){
            RSDKCustomFunctionListener listener = stringFunctionListenerContainer.get(pluginId);
            if (listener != null) {
                listener.onCallBack(message);
            }
        }else{
            System.out.println("RSDKCustomFunctionListener is null");
        }

    }

    /**
     * The server call is asynchronous, so the payment starts, if at all, inside the response
     * handler after this method returns. The server gets the reformatted table, while the plugin
     * later gets the caller's original map.
     */
    private void paymentControl(final Map<String, String> orders, String url){

        final Hashtable<String, String> orderTable = formatOrdersInfo(orders, url);

        System.out.println(orderTable);

        IAPWrapper.sendPaymentToServer(PluginWrapper.getContext(), orderTable, false, new SdkHttpListener() {
            @Override
            public void onResponse(String response) {
                try {
                    PTLog.tag("IAP").d("ControlInfo : " + response);
                    JSONObject controlJsonObject = new JSONObject(response);
                    // optString returns "" for a missing key, which the emptiness check below
                    // treats as no plugin.
                    String pluginId = controlJsonObject.optString("plugin_id");

                    // With no plugin_id in the reply, no payment starts and the caller gets no
                    // callback.
                    if (!TextUtils.isEmpty(pluginId)) {
                        // The chosen plugin is recorded in RSDKPlatform before its payForProduct
                        // is invoked.
                        RSDKPlatform.getInstance().setCurrentPayPluginId(pluginId);
                        // This path does not set _paying.
                        PluginWrapper.callFunctionWithMapToHashtableParam(
                                1, pluginId,
                                "payForProduct", orders);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed reply fails the payment as an unreachable server does.
                    onError();
                }
            }

            @Override
            public void onError() {
                System.out.println("error");
                // Result code 3 with an empty message, as for a failed order request.
                onCallBack(3, "");
            }
        });


    }

    /**
     * RSDKStatus.isPayUIShowing blocks a second launch; this method sets it but never clears it.
     */
    private void showPayUI(Map<String, String> orders) {
        if (RSDKStatus.isPayUIShowing) {
            return;
        }
        RSDKStatus.isPayUIShowing = true;
        final Intent intent = new Intent(PluginWrapper.getContext(),
                RSDKIAPActivity.class);
        // The order map is wrapped in SerializableMap so it can travel in the Bundle under "map".
        SerializableMap serializableOrders = new SerializableMap();
        serializableOrders.setMap(orders);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("map", serializableOrders);
        // The current screen orientation is passed to the activity under "orientation".
        int orientation = PluginWrapper.getContext().getResources().getConfiguration().orientation;
        bundle.putInt("orientation", orientation);
        intent.putExtras(bundle);
        PluginWrapper.getContext().startActivity(intent);
    }

    /**
     * Parses "k1=v1;k2=v2". A pair with no "=" throws ArrayIndexOutOfBoundsException; a value may
     * hold further "=". Later keys overwrite earlier ones.
     */
    private HashMap<String, String> splitCustomParams() {
        // E.g. "a=1;b=x=y" gives {a=1, b=x=y}; a trailing ";" is harmless because split drops
        // trailing empty pieces, but ";;a=1" throws on the empty first piece.
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        String customParam = Wrapper.getCustomParam();
        String[] params = null;
        // A null or empty custom parameter yields an empty map, which sends payForProduct to the
        // payment UI.
        if (!TextUtils.isEmpty(customParam)) {
            params = customParam.split(";");
            for (String param : params) {
                String[] paramInfos = param.split("=", 2);
                paramsMap.put(paramInfos[0], paramInfos[1]);
            }
        }
        return paramsMap;
    }

    @Deprecated
    public boolean callBoolFunction(String pluginId, String functionName) {
        return false;
    }

    @Deprecated
    public boolean callBoolFunction(String pluginId, String functionName, RSDKParam... param) {
        return false;
    }

    @Deprecated
    public float callFloatFunction(String pluginId, String functionName) {
        return 0f;
    }

    @Deprecated
    public float callFloatFunction(String pluginId, String functionName, RSDKParam... param) {
        return 0f;
    }

    /**
     * 调用指定插件的无参数方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     */
    public void callFunction(String pluginId, String functionName) {
        // A null param means the plugin function is called without an argument.
        PluginWrapper.callFunctionWithRSDKParam(
                1,
                pluginId, functionName, null);
    }

    /**
     * 调用指定插件的带参数方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     * @param param        传递的参数
     */
    public void callFunction(String pluginId, String functionName, RSDKParam... param) {
        // Exactly one parameter is accepted; any other count only logs an error.
        if (param == null || param.length != 1) {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            PluginWrapper.callFunctionWithRSDKParam(
                    1,
                    pluginId, functionName, param[0]);
        }
    }

    @Deprecated
    public int callIntFunction(String pluginId, String functionName) {
        return 0;
    }

    @Deprecated
    public int callIntFunction(String pluginId, String functionName, RSDKParam... param) {
        return 0;
    }

    /**
     * 调用指定插件(IAP)的无参数返回值方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     * @return 接口方法的返回值
     */
    public String callStringFunction(String pluginId, String functionName) {
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(
                1,
                pluginId, functionName, null);
    }

    /**
     * 调用指定插件(IAP)的带参数返回值方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     * @param param        传递的参数
     * @return 接口方法的返回值
     */
    public String callStringFunction(String pluginId, String functionName, RSDKParam... param) {

        String result = "";

        if (param == null || param.length != 1) {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
        } else {
            result = PluginWrapper.callReturnStringFunctionWithRSDKParam(
                    1,
                    pluginId, functionName, param[0]);
        }
        return result;
    }

    /**
     * 调用指定插件的无参数方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     * @param listener     响应接口
     */
    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener listener) {

        // Registered before the plugin call so a callback during that call finds it.
        stringFunctionListenerContainer.put(pluginId+functionName, listener);

        PTLog.tag("IapFunctionListener").d(pluginId+functionName);

        PluginWrapper.callFunctionWithRSDKParam(
                1,
                pluginId, functionName, null);
    }

    /**
     * 调用指定插件的带参数方法
     *
     * @param pluginId     插件ID
     * @param functionName 方法名
     * @param listener     响应接口
     * @param param        传递的参数
     */
    public void callStringFunction(String pluginId, String functionName, RSDKCustomFunctionListener listener, RSDKParam... param) {
        // On a wrong count the method returns before registering the listener.
        if (param == null || param.length != 1) {
            PTLog.tag("IAP").e("----------------调用自定义带参数方法时参数不能为null，请检查您的参数----------------");
            return;
        }

        stringFunctionListenerContainer.put(pluginId+functionName, listener);

        PTLog.tag("IapFunctionListener").d(pluginId+functionName);

        PluginWrapper.callFunctionWithRSDKParam(
                1,
                pluginId, functionName, param[0]);
    }

    /**
     * 获取指定插件的本次支付成功后的订单号
     *
     * @param pluginId 插件ID
     * @return 订单号
     */
    public String getOrderId(String pluginId) {
        // Asks the named plugin for its "getOrderId" result.
        return PluginWrapper.callReturnStringFunctionWithRSDKParam(1, pluginId,
                "getOrderId", null);
    }

    /**
     * 获取所有支付类插件的ID
     *
     * @return 插件ID字符串数组
     */
    public ArrayList<String> getPluginId() {
        // Lists the ids of all plugins registered under type code 1.
        return PluginWrapper.getPluginIdList(1);
    }

    /**
     * 获取指定插件的名称
     *
     * @param pluginId 插件ID
     * @return 插件名称
     */
    public String getPluginName(String pluginId) {
        return PluginWrapper.getPluginName(1, pluginId);
    }

    /**
     * 获取指定插件的插件版本号
     *
     * @param pluginId 插件ID
     * @return 插件版本号
     */
    public String getPluginVersion(String pluginId) {
        return PluginWrapper.getPluginVersion(1,
                pluginId);
    }

    /**
     * 获取插件的SDK版本号
     *
     * @param pluginId 插件ID
     * @return SDK版本号
     */
    public String getSDKVersion(String pluginId) {
        return PluginWrapper.getSDKVersion(1,
                pluginId);

    }

    /**
     * 发起支付请求
     *
     * @param pluginId 插件ID
     * @param orders   支付信息
     *                 -Product_Id
     *                 -Product_Name
     *                 -Product_Price
     *                 -Currency_Type
     *                 -Product_Count
     *                 -Role_Id
     *                 -Role_Name
     *                 -Server_Id
     *                 -EXT 自定义透传字段
     */
    public void payForProduct(String pluginId, Map<String, String> orders) {
        // A null order map shows a message through RSDKChecker, which needs the Activity set by
        // initPluginSystem.
        if (orders == null) {
            RSDKChecker.showErrorMessage("支付失败，参数错误：orders不能为null");
            return;
        }
        // Requests made while a payment is marked in progress are only logged.
        if (_paying) {
            PTLog.tag("IAP").d("Purchase is in progress,please try again later");
            return;
        }
        // Defaults are written into the caller's own map, so the caller sees them afterwards, and
        // an unmodifiable map would throw here. Product_Id, Product_Price, Role_Id and Server_Id
        // get no default.
        if (TextUtils.isEmpty(orders.get("Product_Count"))) {
            orders.put("Product_Count", "1");
        }
        if (TextUtils.isEmpty(orders.get("Product_Type"))) {
            orders.put("Product_Type", "gold");
        }
        if (TextUtils.isEmpty(orders.get("Role_Name"))) {
            orders.put("Role_Name", "");
        }
        if (TextUtils.isEmpty(orders.get("Coin_Num"))) {
            orders.put("Coin_Num", "0");
        }
        if (TextUtils.isEmpty(orders.get("Role_Level"))) {
            orders.put("Role_Level", "1");
        }
        if (TextUtils.isEmpty(orders.get("Role_Vip_Level"))) {
            orders.put("Role_Vip_Level", "0");
        }
        if (TextUtils.isEmpty(orders.get("Currency_Type"))) {
            orders.put("Currency_Type", "CNY");
        }

        // Set before the plugin is called and kept until resetPayState, so even a payment that
        // fails blocks later ones until reset.
        _paying = true;

        PluginWrapper.callFunctionWithMapToHashtableParam(
                1, pluginId,
                "payForProduct", orders);
    }

    /**
     * 发起支付请求
     *
     * @param orders 支付信息
     */
    public void payForProduct(Map<String, String> orders) {
        // This overload neither checks nor sets _paying.
        if (orders == null) {
            // Same null handling as the pluginId overload.
            RSDKChecker.showErrorMessage("支付失败，参数错误：orders不能为null");
            return;
        }
        // Same defaults as the pluginId overload, again written into the caller's map.
        if (TextUtils.isEmpty(orders.get("Product_Count"))) {
            orders.put("Product_Count", "1");
        }
        if (TextUtils.isEmpty(orders.get("Product_Type"))) {
            orders.put("Product_Type", "gold");
        }
        if (TextUtils.isEmpty(orders.get("Role_Name"))) {
            orders.put("Role_Name", "");
        }
        if (TextUtils.isEmpty(orders.get("Coin_Num"))) {
            orders.put("Coin_Num", "0");
        }
        if (TextUtils.isEmpty(orders.get("Role_Level"))) {
            orders.put("Role_Level", "1");
        }
        if (TextUtils.isEmpty(orders.get("Role_Vip_Level"))) {
            orders.put("Role_Vip_Level", "0");
        }
        if (TextUtils.isEmpty(orders.get("Currency_Type"))) {
            orders.put("Currency_Type", "CNY");
        }


        // Custom parameters are parsed on every call, so a malformed entry throws here before any
        // routing.
        HashMap<String, String> customParams = splitCustomParams();
        // Only the key's presence is tested, so "payment_control_url=" still routes to
        // paymentControl with an empty URL.
        if (customParams.containsKey("payment_control_url")) {
            String paymentControlUrl = customParams.get("payment_control_url");
            paymentControl(orders, paymentControlUrl);
        } else {
            // Without a control URL the order goes to the payment screen unchanged.
            showPayUI(orders);
        }
    }

    /**
     * 设置本次支付已终结
     */
    public void resetPayState() {
        // Clears the flag that the pluginId overload of payForProduct checks.
        _paying = false;
    }

    @Deprecated
    public void setDebugMode(boolean debugMode) {
    }

    /**
     * Replaces the single static listener that receives every onCallBack result, including code 3
     * from a failed payment-control request.
     */
    public void setListener(RSDKListener listener) {
        _listener = listener;
    }
}
