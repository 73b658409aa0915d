package com.peltetra.framework.controller.impl;

/**
 * Platform state: the payment plugin that the server picked for the current payment.
 */
public final class RSDKPlatform {

    private static RSDKPlatform _instance;

    private String currentPayPluginId;

    private RSDKPlatform() {
    }

    public static synchronized RSDKPlatform getInstance() {
        if (_instance == null) {
            _instance = new RSDKPlatform();
        }
        return _instance;
    }

    public void setCurrentPayPluginId(String pluginId) {
        currentPayPluginId = pluginId;
    }
}
