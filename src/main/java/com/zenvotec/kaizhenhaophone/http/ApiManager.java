package com.zenvotec.kaizhenhaophone.http;

import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 后台接口入口。The Retrofit service is built on the current server address and rebuilt when that
 * address changes (the splash screen, the server-address setting or logout change it).
 */
public class ApiManager {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();
    private static ApiService sApiService;
    private static String sBaseUrl;

    public static synchronized ApiService getApiService() {
        String baseUrl = ServerAddressManager.getInstance().getServerAddress();
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        if (sApiService == null || !baseUrl.equals(sBaseUrl)) {
            sApiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
            sBaseUrl = baseUrl;
        }
        return sApiService;
    }
}
