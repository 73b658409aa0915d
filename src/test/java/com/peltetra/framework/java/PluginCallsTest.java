/*
 * Drives plugin calls through RSDKIAP and RSDKAds: calls by plugin id and method name, function
 * listeners looked up by plugin id plus function name, and the general listener that receives a
 * code and a message. Only the kkkwan payment plugin is loaded, so the ads calls show how a call
 * to a plugin that is not there answers.
 */
package com.peltetra.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.peltetra.TestGame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PluginCallsTest {

    /**
     * Collects listener answers in arrival order; JUnit makes a new test object for each test, so
     * the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() {
        TestGame.start();
    }

    @Test
    public void iapCallsReachTheKkkPluginByName() {
        RSDKIAP iap = RSDKIAP.getInstance();
        assertEquals("IAPOnlineKKKWan", iap.getPluginName("kkkwan"));
        assertEquals("1.0.0", iap.getPluginVersion("kkkwan"));
        assertEquals("1.0.0", iap.getSDKVersion("kkkwan"));
        assertEquals("kkkwan", iap.callStringFunction("kkkwan", "getPluginId"));
        // the param's type picks the method: setDebugMode(boolean) runs, no getPluginId(String)
        iap.callFunction("kkkwan", "setDebugMode", new RSDKParam(true));
        // A parameter list that matches no method, like an unknown plugin id below, yields an
        // empty string rather than an error.
        assertEquals("", iap.callStringFunction("kkkwan", "getPluginId", new RSDKParam("x")));
        assertEquals("", iap.callStringFunction("kkkwan", "getPluginId", new RSDKParam("x"), new RSDKParam("y")));
        assertEquals("", iap.callStringFunction("nosuch", "getPluginId"));
    }

    @Test
    public void iapFunctionListenerAndListenerAreAnswered() {
        RSDKIAP.getInstance().callStringFunction("kkkwan", "getOrderId", heard::add);
        RSDKIAP.getInstance().callStringFunction("kkkwan", "setDebugMode", heard::add, new RSDKParam(false));
        // Callbacks are found by plugin id followed by function name, e.g. "kkkwan" +
        // "getOrderId"; the bare plugin id matches no listener and is dropped.
        RSDKIAP.onCustomFunctionCallBack("kkkwangetOrderId", "first");
        RSDKIAP.onCustomFunctionCallBack("kkkwansetDebugMode", "second");
        RSDKIAP.onCustomFunctionCallBack("kkkwan", "not registered");
        assertEquals("[first, second]", heard.toString());
        // The general result callback reaches TestGame's listener, which queues it as the code, a
        // space and the message.
        RSDKIAP.onCallBack(4, "done");
        assertEquals("4 done", TestGame.answers.poll());
    }

    @Test
    public void adsCallsAnswerAsForAMissingPluginAndListenersWork() {
        RSDKAds ads = RSDKAds.getInstance();
        assertEquals("", ads.callStringFunction("ads", "show"));
        assertEquals("", ads.callStringFunction("ads", "show", new RSDKParam(1)));
        assertFalse(ads.isFunctionSupported("ads", "show"));
        ads.callStringFunction("ads", "show", heard::add);
        // Of these two registrations only the one without parameters is answered: "hidden" never
        // arrives.
        ads.callStringFunction("ads", "hide", heard::add, new RSDKParam(1), new RSDKParam(2));
        RSDKAds.onCustomFunctionCallBack("adsshow", "shown");
        RSDKAds.onCustomFunctionCallBack("adshide", "hidden");
        assertEquals("[shown]", heard.toString());
        ads.setListener((code, message) -> heard.add(code + " " + message));
        RSDKAds.onCallBack(2, "closed");
        assertTrue(heard.contains("2 closed"));
    }
}
