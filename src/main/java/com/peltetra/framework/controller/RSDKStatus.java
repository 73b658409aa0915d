package com.peltetra.framework.controller;

/**
 * Framework state shared between the payment entry point and the pay screen.
 */
public final class RSDKStatus {

    /** True while the pay screen shows; the screen clears it when it closes. */
    public static boolean isPayUIShowing = false;
}
