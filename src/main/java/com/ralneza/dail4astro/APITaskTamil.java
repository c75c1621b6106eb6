package com.ralneza.dail4astro;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

/**
 * An APITask that asks the astrology API for Tamil.
 */
public class APITaskTamil extends APITask {

    public APITaskTamil(String url, String userId, String apiKey, RequestBody requestBody, IAPITaskCallBack callBack) {
        super(url, userId, apiKey, requestBody, callBack);
    }

    @Override
    protected Request.Builder buildRequest() {
        return super.buildRequest().header("Accept-Language", "ta");
    }
}
