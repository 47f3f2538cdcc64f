package com.telletia.adviser.iadviser.api.client;

import com.telletia.adviser.iadviser.utils.Finals;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Retrofit 单例,地址为 Finals.HTTP_URL。ApiService 以 RequestBody 接收原始应答,由这里的转换器生成。
 */
public enum RetrofitClient {
    INSTANCE;

    private final Retrofit retrofit;

    RetrofitClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request().newBuilder()
                                .header("User-Agent", HttpHelper.getUserAgent()).build());
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(Finals.HTTP_URL)
                .client(client)
                .addConverterFactory(new Converter.Factory() {
                    @Override
                    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                        if (type != RequestBody.class) {
                            return null;
                        }
                        return new Converter<ResponseBody, RequestBody>() {
                            @Override
                            public RequestBody convert(ResponseBody body) throws IOException {
                                return RequestBody.create(body.contentType(), body.bytes());
                            }
                        };
                    }
                })
                .build();
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
