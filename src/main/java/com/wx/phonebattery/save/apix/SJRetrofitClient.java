package com.wx.phonebattery.save.apix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's server service.
 */
public class SJRetrofitClient {
    /** The app server; a test may point it at its own server. */
    public static String baseUrl = "http://127.0.0.1:8089/";

    /** Which client the caller asked for; there is one server, so every type gets the same one. */
    private final int type;

    public SJRetrofitClient(int type) {
        this.type = type;
    }

    public SJApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SJApiService.class);
    }
}
