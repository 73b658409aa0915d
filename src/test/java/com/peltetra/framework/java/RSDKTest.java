/*
 * Checks RSDK.initPluginSystem and its static settings. After a start, the KKK wrapper is
 * initialised and the kkkwan payment plugin is loaded. A missing key stops init with a toast, a
 * null or non-Activity context throws, and the channel ids and the debug flag read back as set.
 */
package com.peltetra.framework.java;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;

import com.peltetra.TestGame;
import com.peltetra.framework.KKKWanWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RSDKTest {

    @Test
    public void initStartsThePaymentPluginAndTheKkkSdk() {
        TestGame.start();
        assertTrue(KKKWanWrapper.isIsInited());
        assertEquals(Arrays.asList("kkkwan"), RSDKIAP.getInstance().getPluginId());
        assertEquals("88", RSDK.getVersionCode());
        assertEquals("8.8", RSDK.getVersionName());
    }

    @Test
    public void eachEmptyKeyShowsItsMessageAndStops() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each row breaks one key (appKey empty, appSecret null, privateKey empty), and its last
        // entry is the field name the toast must give.
        String[][] cases = {{"", "s", "p", "appKey"}, {"k", null, "p", "appSecret"}, {"k", "s", "", "privateKey"}};
        for (String[] c : cases) {
            RSDK.getInstance().initPluginSystem(activity, c[0], c[1], c[2], "");
            assertEquals("初始化失败，参数错误：" + c[3] + "不能为null或空字符串",
                    ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void initRefusesANullOrNonActivityContext() {
        try {
            // A null context fails with a NullPointerException; an Application context is refused
            // with a RuntimeException carrying a cast message.
            RSDK.getInstance().initPluginSystem(null, "k", "s", "p", "");
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            RSDK.getInstance().initPluginSystem(RuntimeEnvironment.getApplication(), "k", "s", "p", "");
            fail();
        } catch (RuntimeException expected) {
            assertEquals("context cannot be cast to Activity", expected.getMessage());
        }
    }

    @Test
    public void channelSettingsComeFromTheManifestOrTheirDefault() {
        TestGame.start();
        assertEquals("kkkwan_app", RSDK.getChannelAppId());
        assertEquals("kkkwan_sub", RSDK.getSubAppId());
        // With r_sub_app_id removed from the settings, the sub app id falls back to an empty
        // string.
        TestGame.settings().remove("r_sub_app_id");
        assertEquals("", RSDK.getSubAppId());
        // setDebug writes the static RSDK.isDebug flag, which is read straight back.
        RSDK.getInstance().setDebug(true);
        assertTrue(RSDK.isDebug);
        RSDK.getInstance().setDebug(false);
        assertFalse(RSDK.isDebug);
    }
}
