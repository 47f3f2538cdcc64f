/*
 * Creates one ApiService from RetrofitClient's Retrofit when the enum first initializes, then
 * returns that same instance on every call.
 */
package com.telletia.adviser.iadviser.api;

import com.telletia.adviser.iadviser.api.client.RetrofitClient;

public enum ApiFactory {
    INSTANCE;

    private final ApiService publicApi;
    ApiFactory(){
        publicApi = RetrofitClient.INSTANCE.getRetrofit().create(ApiService.class);
    }

    public ApiService getApiService(){
         return publicApi;
    }
}
