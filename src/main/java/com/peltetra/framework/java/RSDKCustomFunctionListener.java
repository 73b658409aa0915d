package com.peltetra.framework.java;

/**
 * Answers a plugin function called through callStringFunction with a listener.
 */
public interface RSDKCustomFunctionListener {

    void onCallBack(String message);
}
