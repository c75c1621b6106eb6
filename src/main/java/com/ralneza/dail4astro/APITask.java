package com.ralneza.dail4astro;

import android.util.Base64;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Posts a form to the astrology API with Basic authorization from the user id and key, and hands
 * the body, or the error, to the callback on the thread that runs it.
 */
public class APITask implements Runnable {
    private final String url;
    private final String userId;
    private final String apiKey;
    private final RequestBody requestBody;
    private final IAPITaskCallBack callBack;

    public APITask(String url, String userId, String apiKey, RequestBody requestBody, IAPITaskCallBack callBack) {
        this.url = url;
        this.userId = userId;
        this.apiKey = apiKey;
        this.requestBody = requestBody;
        this.callBack = callBack;
    }

    protected Request.Builder buildRequest() {
        String credentials = Base64.encodeToString((userId + ":" + apiKey).getBytes(), Base64.NO_WRAP);
        return new Request.Builder().url(url).post(requestBody).header("Authorization", "Basic " + credentials);
    }

    @Override
    public void run() {
        try {
            Response response = new OkHttpClient().newCall(buildRequest().build()).execute();
            String body = response.body().string();
            if (response.isSuccessful()) {
                callBack.onSuccess(body);
            } else {
                callBack.onFailure(response.code() + " " + body);
            }
        } catch (IOException e) {
            callBack.onFailure(String.valueOf(e.getMessage()));
        }
    }
}
