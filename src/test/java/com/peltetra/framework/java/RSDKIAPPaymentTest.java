/*
 * Runs payments end to end through RSDKIAP against a loopback BackendServer and a KKK SDK that
 * never takes money, so most answers read "1 not paid: ..." with the amount in cents, product id,
 * server order id and notice URL. Each test starts the game and the backend and stops the backend
 * afterwards. Tests cover paying with a named plugin, choosing the plugin by a payment control
 * server or by the pay screen, failure codes 3 and 6, and the toast shown when paying is closed.
 */
package com.peltetra.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.Button;

import backend.BackendServer;

import cn.kkk.gamesdk.TestBilling;

import com.peltetra.TestGame;
import com.peltetra.Util.SerializableMap;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.ui.RSDKIAPActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RSDKIAPPaymentTest {

    private static final String PLUGIN = "kkkwan";

    private Activity game;
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        game = TestGame.start();
        backend = TestGame.startBackend();
        // The flag is static, so a pay screen left marked as showing by an earlier test would keep
        // this test's screen from opening.
        RSDKStatus.isPayUIShowing = false;
    }

    @After
    public void tearDown() {
        // Frees the loopback port so the next test's backend can bind it again.
        backend.stop();
    }

    /** Pays with the named plugin and returns the listener's answer. */
    private String pay(String productId, String price, String count) throws Exception {
        RSDKIAP.getInstance().payForProduct(PLUGIN, TestGame.order(productId, price, count));
        return TestGame.awaitAnswer();
    }

    @Test
    public void namedPluginChargesWithANewServerOrderEachTime() throws Exception {
        // A price of 6 times a count of 2 gives 1200 cents; the order id in the answer is the one
        // getOrderId then reports.
        String first = pay("gem_60", "6", "2");
        String firstOrder = RSDKIAP.getInstance().getOrderId(PLUGIN);
        assertEquals("1 not paid: 1200 cents for product gem_60, order " + firstOrder
                + ", notice to http://127.0.0.1:18088/notify", first);
        // A price of 0.3 is charged as 100 cents, not 30, and the server issues a new order id.
        String second = pay("gem_300", "0.3", "1");
        String secondOrder = RSDKIAP.getInstance().getOrderId(PLUGIN);
        assertTrue(second, second.startsWith("1 not paid: 100 cents for product gem_300, order " + secondOrder));
        assertNotEquals(firstOrder, secondOrder);
    }

    @Test
    public void aPaidChargeReachesTheListenerAsCodeZero() throws Exception {
        pay("gem_60", "6", "1");
        // Answering the charge as paid reaches the listener with code 0 and the SDK's message.
        TestBilling.answerPaid("paid");
        assertEquals("0 paid", TestGame.awaitAnswer());
    }

    @Test
    public void chargeTakesProductIdByDeployIdAndAllowsNoExt() throws Exception {
        java.util.Map<String, String> noExt = TestGame.order("gem_60", "6", "1");
        noExt.remove("EXT");
        RSDKIAP.getInstance().payForProduct(PLUGIN, noExt);
        assertTrue(TestGame.awaitAnswer().startsWith("1 not paid: 600 cents for product gem_60,"));
        // kkk_deploy_id changes the product id sent: 15 gives "platform-gem", 38 gives "1", and
        // with none set the game's own id is kept.
        TestGame.settings().putInt("kkk_deploy_id", 15);
        assertTrue(pay("gem_60", "6", "1").contains("for product platform-gem,"));
        TestGame.settings().putInt("kkk_deploy_id", 38);
        assertTrue(pay("gem_60", "6", "1").contains("for product 1,"));
    }

    @Test
    public void unreachableOrderServerAnswersCode3() throws Exception {
        // With no server to give an order id, the answer is code 3 with an empty message.
        backend.stop();
        assertEquals("3 ", pay("gem_60", "6", "1"));
    }

    @Test
    public void uninitedSdkOrNoNetworkAnswersCode6() throws Exception {
        ConnectivityManager connectivity =
                (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives code 6 with a network message; an SDK whose init failed also
        // gives code 6, with its own message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("6 Network not connect", pay("gem_60", "6", "1"));
        TestBilling.detach();
        game = TestGame.start();
        assertEquals("6 SDK init failed", pay("gem_60", "6", "1"));
    }

    @Test
    public void payNotAllowedOnlyShowsTheAllowPayText() throws Exception {
        // With kkk_allow_pay set to 0 the payment stops at a toast and the listener hears nothing.
        TestGame.settings().putInt("kkk_allow_pay", 0);
        RSDKIAP.getInstance().payForProduct(PLUGIN, TestGame.order("gem_60", "6", "1"));
        assertEquals("Paying is not open yet", ShadowToast.getTextOfLatestToast());
        assertTrue(TestGame.answers.isEmpty());
    }

    @Test
    public void serverPicksThePluginWithPaymentControlUrl() throws Exception {
        // With payment_control_url in custom_param, payForProduct without a plugin id asks that
        // server, which names the plugin to pay with.
        TestGame.settings().putString("custom_param",
                "a=b;payment_control_url=http://127.0.0.1:18088/control");
        RSDKIAP.getInstance().payForProduct(TestGame.order("gem_60", "6", "1"));
        String first = TestGame.awaitAnswer();
        String firstOrder = RSDKIAP.getInstance().getOrderId(PLUGIN);
        assertTrue(first, first.startsWith("1 not paid: 600 cents for product gem_60, order " + firstOrder));
        RSDKIAP.getInstance().payForProduct(TestGame.order("gem_300", "30", "1"));
        assertTrue(TestGame.awaitAnswer().startsWith("1 not paid: 3000 cents for product gem_300"));
        assertNotEquals(firstOrder, RSDKIAP.getInstance().getOrderId(PLUGIN));
        java.util.Map<String, String> noCoins = TestGame.order("gem_60", "6", "1");
        // A missing Coin_Num blocks neither the control request nor the charge.
        noCoins.remove("Coin_Num");
        RSDKIAP.getInstance().payForProduct(noCoins);
        assertTrue(TestGame.awaitAnswer().startsWith("1 not paid: 600 cents for product gem_60"));
        // A control server that cannot be reached also answers with code 3.
        backend.stop();
        RSDKIAP.getInstance().payForProduct(TestGame.order("gem_60", "6", "1"));
        assertEquals("3 ", TestGame.awaitAnswer());
    }

    @Test
    public void payScreenPaysWithThePickedPluginAndOpensOnce() throws Exception {
        // Without a control URL, paying with no plugin id opens RSDKIAPActivity with the order in
        // the "map" extra.
        RSDKIAP.getInstance().payForProduct(TestGame.order("gem_60", "6", "1"));
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(RSDKIAPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("gem_60",
                ((SerializableMap) intent.getSerializableExtra("map")).getMap().get("Product_Id"));
        // While the pay screen is marked as showing, a second payment opens nothing.
        RSDKIAP.getInstance().payForProduct(TestGame.order("gem_300", "30", "1"));
        assertNull(shadowOf(game).getNextStartedActivity());

        ActivityController<RSDKIAPActivity> screen =
                Robolectric.buildActivity(RSDKIAPActivity.class, intent).setup();
        ViewGroup content = screen.get().findViewById(android.R.id.content);
        Button plugin = (Button) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals("IAPOnlineKKKWan", plugin.getText().toString());
        // A click closes the screen and pays the order it was given with the plugin on the button.
        plugin.performClick();
        assertTrue(screen.get().isFinishing());
        assertTrue(TestGame.awaitAnswer().startsWith("1 not paid: 600 cents for product gem_60"));
        // Destroying the screen clears isPayUIShowing, so later payments can open it again.
        screen.destroy();
        assertFalse(RSDKStatus.isPayUIShowing);
    }
}
