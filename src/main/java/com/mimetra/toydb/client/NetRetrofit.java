package com.mimetra.toydb.client;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * A Retrofit client that is not shared: each create() builds a new one, on the same server
 * address as RetrofitClient.
 */
public class NetRetrofit {

    private final Retrofit retrofit;

    private NetRetrofit() {
        retrofit = new Retrofit.Builder()
                .baseUrl(RetrofitClient.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static NetRetrofit create() {
        return new NetRetrofit();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
