package com.peltetra.framework;

import android.content.Context;

import com.peltetra.Util.PTLog;
import com.peltetra.Util.SdkHttpListener;
import com.peltetra.framework.java.RSDKIAP;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Payment helpers shared by the payment plugins: the requests to the framework's server and the
 * hand-over of payment results to the game.
 */
public final class IAPWrapper {

    /** The order server's answer. */
    public static class PayOrderData {
        public String orderId;
    }

    /**
     * The values of an order request; a missing value is sent empty.
     */
    public static Hashtable<String, String> formatPayRequestData(String iPrice, String iRoleId,
            String iServerId, String iUserId, String iProductId, String iProductName,
            String iTotalPrice, String iCurrency, String iCount, String extra) {
        Hashtable<String, String> table = new Hashtable<>();
        put(table, "price", iPrice);
        put(table, "role_id", iRoleId);
        put(table, "server_id", iServerId);
        put(table, "user_id", iUserId);
        put(table, "product_id", iProductId);
        put(table, "product_name", iProductName);
        put(table, "total_price", iTotalPrice);
        put(table, "currency", iCurrency);
        put(table, "count", iCount);
        put(table, "extra", extra);
        return table;
    }

    private static void put(Hashtable<String, String> table, String key, String value) {
        table.put(key, value == null ? "" : value);
    }

    /**
     * Asks the order server at the table's "r_order_url" for an order id.
     */
    public static void getPayOrderId(Context context, Hashtable<String, String> table,
                                     SdkHttpListener listener) {
        post(table.get("r_order_url"), table, listener);
    }

    /**
     * Sends the order to the payment control server at the table's "server_url".
     */
    public static void sendPaymentToServer(Context context, Hashtable<String, String> table,
                                           boolean flag, SdkHttpListener listener) {
        post(table.get("server_url"), table, listener);
    }

    /**
     * Posts the table as a form off the main thread; the listener gets the body of a 2xx answer,
     * or onError when the server cannot be reached or refuses the request.
     */
    private static void post(final String url, final Map<String, String> table,
                             final SdkHttpListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body;
                try {
                    StringBuilder form = new StringBuilder();
                    for (Map.Entry<String, String> entry : table.entrySet()) {
                        if (form.length() > 0) {
                            form.append('&');
                        }
                        form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    try (OutputStream out = connection.getOutputStream()) {
                        out.write(form.toString().getBytes("UTF-8"));
                    }
                    int status = connection.getResponseCode();
                    if (status / 100 != 2) {
                        throw new IOException("HTTP " + status);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            bytes.write(buffer, 0, n);
                        }
                    }
                    body = bytes.toString("UTF-8");
                } catch (Exception e) {
                    PTLog.tag("IAP").e("request to " + url + " failed: " + e);
                    listener.onError();
                    return;
                }
                listener.onResponse(body);
            }
        }).start();
    }

    /**
     * Reads the order id from the order server's answer {"order_id": "..."}; the callback gets it
     * with code 0, or code 1 and the answer when it holds none.
     */
    public static PayOrderData handlerGetOrderIdDataFromServer(String response, IPayCallback callback) {
        PayOrderData data = new PayOrderData();
        try {
            data.orderId = new JSONObject(response).optString("order_id", null);
        } catch (JSONException e) {
            PTLog.tag("IAP").e("order answer is not JSON: " + response);
        }
        if (data.orderId == null || data.orderId.isEmpty()) {
            data.orderId = null;
            callback.onFailed(1, response);
        } else {
            callback.onSuccessed(0, data.orderId);
        }
        return data;
    }

    /**
     * Hands a plugin's payment result to the game's listener.
     */
    public static void onPayResult(InterfaceIAP plugin, int code, String msg) {
        PTLog.tag("IAP").d(plugin.getPluginId() + " pay result " + code + " " + msg);
        RSDKIAP.onCallBack(code, msg);
    }
}
