package com.wx.phonebattery.save.apix;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the app's server service.
 */
public class SJRetrofitClient {
    /** The app server; a test may point it at its own server. */
    public static String baseUrl = "http://127.0.0.1:8089/";

    /** The type names which client the caller asked for; there is one server, so every type gets the same one. */
    public SJRetrofitClient(int type) {
    }

    public SJApiService getService() {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(SJApiService.class);
    }
}
