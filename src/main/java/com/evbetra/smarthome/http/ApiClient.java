/*
 * Hands out one shared Retrofit ApiService, built lazily and rebuilt whenever the configured host
 * differs from the host of the cached instance. Every request passes through an interceptor that
 * reads the stored token at send time, so a token saved after login is used without rebuilding.
 */
package com.evbetra.smarthome.http;

import android.text.TextUtils;

import com.evbetra.smarthome.http.adapter.RxJavaFactory;
import com.evbetra.smarthome.http.converter.GsonConverterFactory;
import com.evbetra.smarthome.http.sp.UserSp;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;

/**
 * Retrofit 接口入口。Constant.API_CLIENT_HOST 改变后（登录页的服务器地址）下次调用时重建。
 */
public class ApiClient {
    private static final String TOKEN_HEADER = "access_token";

    private static ApiService sApi;
    private static String sHost;

    public static synchronized ApiService getApi() {
        String host = Constant.API_CLIENT_HOST;
        // Compares the raw strings, so the same server written differently, for example with and
        // without a trailing slash, still forces a rebuild.
        if (sApi == null || !host.equals(sHost)) {
            sApi = new Retrofit.Builder()
                    .baseUrl(normalize(host))
                    .client(createClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaFactory.getInstance())
                    .build()
                    .create(ApiService.class);
            sHost = host;
        }
        return sApi;
    }

    // 服务器地址可以不写协议和结尾的 "/"
    private static String normalize(String host) {
        String url = host.trim();
        if (!url.contains("://")) url = "http://" + url;
        return url.endsWith("/") ? url : url + "/";
    }

    private static OkHttpClient createClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    UserSp sp = UserSp.getInstance();
                    String token = sp == null ? null : sp.getToken(null);
                    // A null or empty token sends the request unchanged; header replaces any
                    // access_token value already set on the request.
                    if (!TextUtils.isEmpty(token)) {
                        request = request.newBuilder().header(TOKEN_HEADER, token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
    }
}
