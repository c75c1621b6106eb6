package com.ralneza.dail4astro;

/**
 * Receives the outcome of an APITask: the response body or an error text.
 */
public interface IAPITaskCallBack {
    void onSuccess(String msg);

    void onFailure(String msg);
}
