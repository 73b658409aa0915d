/*
 * Checks under Robolectric that the app's Application class is SDKApplication and that, once it
 * has started, calling init on the KKK SDK with a fresh Activity answers through onInitResult with
 * success and the message "init ok".
 */
package com.cyverex.androidrsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import cn.kkk.gamesdk.KKKGameSdk;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDKApplicationTest {

    @Test
    public void appStartAttachesAndInitsTheKkkSdk() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
        final List<String> inits = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback records each init answer; the assert right after the call relies on the
        // answer arriving before init returns.
        KKKGameSdk.getInstance().init(activity, new KKKGameSdk.Callback() {
            @Override
            public void onInitResult(boolean success, String msg) {
                inits.add(success + " " + msg);
            }

            @Override
            public void onChargeResult(boolean success, String msg) {
            }
        });
        // Exactly one entry must be present; a second answer, or none, fails the check.
        assertEquals("[true init ok]", inits.toString());
    }
}
