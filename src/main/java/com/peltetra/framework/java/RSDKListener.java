package com.peltetra.framework.java;

/**
 * The game's listener for plugin results, such as a payment's code and message.
 */
public interface RSDKListener {

    void onCallBack(int code, String message);
}
