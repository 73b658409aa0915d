package com.peltetra.Util;

/**
 * Answer of a request to the framework's server: the response body, or an error when the server
 * could not be reached or refused the request.
 */
public interface SdkHttpListener {

    void onResponse(String response);

    void onError();
}
