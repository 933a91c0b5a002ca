package com.mimetra.toydb.client;

import android.content.Context;

import com.mimetra.toydb.utils.Constant;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit client for ApiService. The server address is the system property
 * "toydb.baseUrl" when it is set (it must end with '/'), otherwise Constant.BASE_URL.
 */
public class RetrofitClient {

    private static RetrofitClient instance;

    /**
     * Requests run on the io scheduler and their results come back on the main thread.
     */
    public static final ObservableTransformer schedulersTransformer = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    };

    private final String baseUrl;
    private final Retrofit retrofit;

    private RetrofitClient(String baseUrl) {
        this.baseUrl = baseUrl;
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    static String baseUrl() {
        return System.getProperty("toydb.baseUrl", Constant.BASE_URL);
    }

    /**
     * One client is shared; it is built again only when the base url setting has changed.
     */
    public static synchronized RetrofitClient getInstance(Context context) {
        String url = baseUrl();
        if (instance == null || !instance.baseUrl.equals(url)) {
            instance = new RetrofitClient(url);
        }
        return instance;
    }

    /**
     * Qiniu's uploader: with the base url setting given, it uploads to that same server; without it,
     * to Qiniu as the SDK chooses.
     */
    public static UploadManager uploadManager() {
        String url = System.getProperty("toydb.baseUrl");
        if (url == null) {
            return new UploadManager();
        }
        String host = url.replaceFirst("^https?://", "").replaceFirst("/.*$", "");
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{host}))
                .useHttps(url.startsWith("https"))
                .build());
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
