/*
 * The contract of a payment plugin: identity and versions, order id, debug mode, and paying for an
 * orders table.
 */
package com.peltetra.framework;

import java.util.Hashtable;

/**
 * A payment plugin (plugin type 1).
 */
public interface InterfaceIAP {

    String getOrderId();

    String getPluginId();

    String getPluginVersion();

    String getSDKVersion();

    void payForProduct(Hashtable<String, String> orders);

    void setDebugMode(boolean debug);
}
