package com.peltetra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import backend.BackendServer;

import com.peltetra.framework.KKKWanWrapper;
import com.peltetra.framework.Wrapper;
import com.peltetra.framework.java.RSDK;
import com.peltetra.framework.java.RSDKIAP;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The game's part in the tests: its Activity, the framework's init, its listener and orders. */
public final class TestGame {

    /** What the game's RSDKListener got, as "code message". */
    public static final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();

    public static Activity start() {
        answers.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RSDK.getInstance().initPluginSystem(activity, "appKey", "appSecret", "privateKey", "");
        RSDKIAP.getInstance().resetPayState();
        RSDKIAP.getInstance().setListener((code, message) -> answers.add(code + " " + message));
        return activity;
    }

    /** The app's meta-data, as the framework will read it. */
    public static Bundle settings() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
    }

    /** The backend stand-in on the port of the order URL that the settings give. */
    public static BackendServer startBackend() throws Exception {
        int port = new URL(Wrapper.getSDKParm_r_order_url(KKKWanWrapper.getSDKServerName())).getPort();
        return BackendServer.start(port, KKKWanWrapper.getPluginId());
    }

    /** Runs the main thread until the listener answers, or null after ten seconds. */
    public static String awaitAnswer() throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String answer = answers.poll(10, TimeUnit.MILLISECONDS);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }

    public static Map<String, String> order(String productId, String price, String count) {
        Map<String, String> orders = new HashMap<>();
        orders.put("Product_Id", productId);
        orders.put("Product_Name", "Gems " + productId);
        orders.put("Product_Price", price);
        orders.put("Product_Count", count);
        orders.put("Coin_Num", "60");
        orders.put("Role_Id", "role-7");
        orders.put("Role_Name", "Hero");
        orders.put("Server_Id", "s1");
        orders.put("EXT", "{\"VipLevel\":\"2\",\"Platform_Product_Id\":\"platform-gem\"}");
        return orders;
    }
}
