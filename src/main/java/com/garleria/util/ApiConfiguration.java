/*
 * Holds lazily created singletons: one ApiConfiguration and, inside it, one Retrofit built on
 * first use and reused by every later call. Neither null check is synchronized.
 */
package com.garleria.util;

import androidx.core.content.ContextCompat;

import com.garleria.MyApplication;
import com.garleria.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The shop API's Retrofit, at the base URL of the api_base_url setting; callbacks run on the main
 * thread.
 */
public class ApiConfiguration {
    private static ApiConfiguration instance2;
    private Retrofit retrofit;

    public static ApiConfiguration getInstance2() {
        if (instance2 == null) {
            instance2 = new ApiConfiguration();
        }
        return instance2;
    }

    public Retrofit getApiBuilder() {
        if (retrofit == null) {
            // The base URL is read through the Application, so getApiBuilder must not run before
            // MyApplication.onCreate has stored the instance.
            MyApplication app = MyApplication.getInstance();
            retrofit = new Retrofit.Builder().baseUrl(app.getString(R.string.api_base_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(ContextCompat.getMainExecutor(app)).build();
        }
        return retrofit;
    }
}
