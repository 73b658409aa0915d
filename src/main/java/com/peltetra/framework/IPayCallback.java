package com.peltetra.framework;

/**
 * Result of a payment step: a code and a message.
 */
public interface IPayCallback {

    void onSuccessed(int code, String msg);

    void onFailed(int code, String msg);
}
