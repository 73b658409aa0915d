/*
 * Checks RSDKChecker's parameter rules for payment orders, product info and user and payment
 * analytics, given both as objects and as string maps. Each refusal must return false and leave a
 * toast whose text is a fixed prefix plus the broken field and rule. Several tests break fields
 * one after another without repairing them, so the field named in the toast shows which rule the
 * checker tests first.
 */
package com.peltetra.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.Toast;

import com.peltetra.TestGame;
import com.peltetra.framework.controller.info.AnalyticsInfo;
import com.peltetra.framework.controller.info.ProductInfo;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RSDKCheckerTest {

    /**
     * Prefixes of refusal toasts: PAY for order and product checks, PAY_STATS for payment
     * analytics; user analytics messages instead begin with the label passed in.
     */
    private static final String PAY = "支付失败，参数错误：";
    private static final String PAY_STATS = "支付统计失败，参数错误：";

    @Before
    public void setUp() {
        TestGame.start();
    }

    /**
     * A refusal is a false result plus this exact text as the newest toast.
     */
    private static void assertRefused(boolean checked, String message) {
        assertFalse(checked);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkOrdersPassesAGameOrderAndNamesTheFirstBrokenRule() {
        Map<String, String> orders = TestGame.order("gem_60", "6.50", "2");
        assertTrue(RSDKChecker.checkOrders(orders));
        // An empty Product_Count is accepted, so the count may be left blank, while a present
        // count must be digits only.
        orders.put("Product_Count", "");
        assertTrue(RSDKChecker.checkOrders(orders));

        orders.put("Product_Count", "two");
        assertRefused(RSDKChecker.checkOrders(orders), PAY + "Product_Count格式不正确，须由纯数字组成");
        Toast shared = ShadowToast.getLatestToast();
        // Product_Count is still "two" here, so a Coin_Num message shows Coin_Num is checked
        // first; in the same way Product_Price is checked before both.
        orders.put("Coin_Num", "6a");
        assertRefused(RSDKChecker.checkOrders(orders), PAY + "Coin_Num格式不正确，须由纯数字组成");
        // Refusals reuse one Toast object rather than showing a new one each time.
        assertSame(shared, ShadowToast.getLatestToast());
        // Two decimals pass, as 6.50 did, while 6.505 with three is refused.
        orders.put("Product_Price", "6.505");
        assertRefused(RSDKChecker.checkOrders(orders), PAY + "Product_Price格式不正确");
        orders.remove("Product_Price");
        assertRefused(RSDKChecker.checkOrders(orders), PAY + "Product_Price不能为null或空字符串");
    }

    @Test
    public void checkProductInfoRules() {
        ProductInfo info = new ProductInfo();
        info.setPrice("6.");
        info.setProductId("gem_60");
        info.setProductName("Gems");
        info.setCoinNum("60");
        info.setZoneId("s1");
        info.setGameUserId("role-7");
        info.setRoleUserName("Hero");
        assertTrue(RSDKChecker.checkProductInfo(info));
        // roleVipLevel may be left unset, but once set it must be digits, so "v2" fails.
        info.setRoleVipLevel("v2");
        assertRefused(RSDKChecker.checkProductInfo(info), PAY + "roleVipLevel格式不正确，须由纯数字组成");
        // roleUserName is named although roleVipLevel is still bad, so it is checked first; price
        // in turn is checked before both.
        info.setRoleUserName(null);
        assertRefused(RSDKChecker.checkProductInfo(info), PAY + "roleUserName不能为null或空字符串");
        // "6." passed above, while ".5" with nothing before the dot is refused.
        info.setPrice(".5");
        assertRefused(RSDKChecker.checkProductInfo(info), PAY + "price格式不正确");
    }

    private static AnalyticsInfo player() {
        AnalyticsInfo info = new AnalyticsInfo();
        info.setGameUserID("role-7");
        info.setGameUserName("Hero");
        info.setZoneID("s1");
        info.setRegistTimestamp("1700000000");
        return info;
    }

    @Test
    public void analyticsInfoChecks() {
        AnalyticsInfo info = player();
        assertTrue(RSDKChecker.checkUserAnalyticsData(info, "登录"));
        info.setRegistTimestamp("2023-01-01");
        assertRefused(RSDKChecker.checkUserAnalyticsData(info, "登录"),
                "登录统计失败，参数错误：registTimestamp格式不正确，须由纯数字组成");
        // The message prefix comes from the label argument, so a null object under the 升级 label
        // gets that label's prefix.
        assertRefused(RSDKChecker.checkUserAnalyticsData((AnalyticsInfo) null, "升级"),
                "升级统计失败，参数错误：AnalyticsInfo不能为null");

        info = player();
        info.setOrderID("o-1");
        info.setPrice("6");
        info.setCoinNum("60");
        assertTrue(RSDKChecker.checkPayAnalyticsData(info));
        info.setProductCount("1.5");
        assertRefused(RSDKChecker.checkPayAnalyticsData(info), PAY_STATS + "productCount格式不正确，须由纯数字组成");
        info.setOrderID("");
        assertRefused(RSDKChecker.checkPayAnalyticsData(info), PAY_STATS + "orderID不能为null或空字符串");
    }

    @Test
    public void analyticsMapChecksAndTheLoginTimestampRule() {
        Map<String, String> event = new HashMap<>();
        event.put("game_user_id", "role-7");
        event.put("game_user_name", "Hero");
        event.put("server_id", "s1");
        // This timestamp passes under the 升级 label but fails under 登录, so the digit rule on
        // timestamp depends on the label.
        event.put("timestamp", "today");
        assertTrue(RSDKChecker.checkUserAnalyticsData(event, "升级"));
        assertRefused(RSDKChecker.checkUserAnalyticsData(event, "登录"),
                "登录统计失败，参数错误：EVENT_PARAM_TIMESTAMP格式不正确，须由纯数字组成");

        event.put("server_name", "S1");
        event.put("currency", "CNY");
        event.put("price", "6");
        event.put("num_items", "1");
        event.put("content_type", "gold");
        assertTrue(RSDKChecker.checkPayAnalyticsData(event));
        event.put("level", "high");
        // Map messages name the field by its EVENT_PARAM constant, not by the map key.
        assertRefused(RSDKChecker.checkPayAnalyticsData(event), PAY_STATS + "EVENT_PARAM_LEVEL格式不正确，须由纯数字组成");
        event.remove("game_user_id");
        assertRefused(RSDKChecker.checkUserAnalyticsData(event, "升级"),
                "升级统计失败，参数错误：EVENT_PARAM_GAME_USER_ID不能为null或空字符串");
    }
}
