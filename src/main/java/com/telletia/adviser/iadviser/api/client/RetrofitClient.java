/*
 * Holds one Retrofit instance for the whole app, built when the enum loads, with only
 * Finals.HTTP_URL set as base URL.
 */
package com.telletia.adviser.iadviser.api.client;

import com.telletia.adviser.iadviser.utils.Finals;

import retrofit2.Retrofit;

/**
 * Retrofit 单例,地址为 Finals.HTTP_URL。
 */
public enum RetrofitClient {
    INSTANCE;

    private final Retrofit retrofit = new Retrofit.Builder().baseUrl(Finals.HTTP_URL).build();

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
