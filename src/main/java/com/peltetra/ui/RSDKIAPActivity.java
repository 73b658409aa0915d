/*
 * Reads the orders map and the game's orientation from the Intent extras, then builds one button
 * for each payment plugin id that RSDKIAP reports, labelled with that plugin's name. A click pays
 * for the orders with that plugin and finishes the screen; onDestroy clears the shared showing
 * flag however the screen closes.
 */
package com.peltetra.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.peltetra.Util.SerializableMap;
import com.peltetra.framework.controller.RSDKStatus;
import com.peltetra.framework.java.RSDKIAP;

import java.util.Map;

/**
 * The pay screen: shows the orders' payment plugins by name in the game's orientation, and the
 * one the player picks pays for the orders ("map"); then the screen closes.
 */
public class RSDKIAPActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // Extras without a SerializableMap under "map" make this throw, and the screen fails to
        // open.
        final Map<String, String> orders = ((SerializableMap) extras.getSerializable("map")).getMap();
        // Any value other than landscape, including a missing one read as 0, gives portrait.
        setRequestedOrientation(
                extras.getInt("orientation") == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (final String pluginId : RSDKIAP.getInstance().getPluginId()) {
            Button button = new Button(this);
            button.setText(RSDKIAP.getInstance().getPluginName(pluginId));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each button captures its own final pluginId, so a click pays with the plugin
                    // shown on it.
                    RSDKIAP.getInstance().payForProduct(pluginId, orders);
                    finish();
                }
            });
            layout.addView(button);
        }
        setContentView(layout);
    }

    @Override
    protected void onDestroy() {
        // Runs on every way out, so the flag is cleared even when the player backs out without
        // paying.
        RSDKStatus.isPayUIShowing = false;
        super.onDestroy();
    }
}
