/*
 * Lazily created holder of the Retrofit instance and its AppService proxy. Both stay null until
 * setEnv builds them from a base URL with a Gson converter, so create and getAppService must only
 * be used after setEnv.
 */
package com.dalterio.sdk.safetyguard.net;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitWrapperNode {

    private static RetrofitWrapperNode INSTANCE;
    private Retrofit mRetrofit;
    private AppService mAppService;

    private RetrofitWrapperNode() {
    }

    public static RetrofitWrapperNode getInstance() {
        if (INSTANCE == null) {
            synchronized (RetrofitWrapperNode.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RetrofitWrapperNode();
                }
            }
        }
        return INSTANCE;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

    public AppService getAppService() {
        return mAppService;
    }

    public void setEnv(String baseUrl) {
        synchronized (RetrofitWrapperNode.class) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(
                            GsonConverterFactory.create()
                    ).build();
            // Rebuilt on every setEnv call, so a caller holding an earlier AppService keeps using
            // the previous base URL.
            mAppService = mRetrofit.create(AppService.class);
        }
    }
}
