/*
 * Lazily builds one OkHttp client and one Retrofit on the first getInstance, and create turns API
 * interfaces into services that share them. Every request passes through the interceptor, which
 * reads the token from UserDefualts at send time, so a later login takes effect without rebuilding
 * anything.
 */
package com.zalvevan.wuqizhe.http;

import com.blankj.utilcode.util.StringUtils;
import com.zalvevan.wuqizhe.ext.UserDefualts;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's API (Gson bodies, RxJava 2 Observables). The base URL is the app's
 * host unless the system property "wuqizhe.api" names another; the stored token is added to every
 * request as the query parameter "token".
 */
public class RetrofitServiceManager {

    private static final String BASE_URL = "https://app.shop.example/";

    /**
     * Set once under getInstance's lock; the base URL property is read only at that first build,
     * so changing it afterwards has no effect.
     */
    private static RetrofitServiceManager sInstance;

    private Retrofit mRetrofit;

    private RetrofitServiceManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        String token = (String) UserDefualts.get("token");
                        // A null or empty token sends the request unchanged; otherwise
                        // addQueryParameter appends it after any existing query, so path?page=2
                        // becomes path?page=2&token=… with the stored value.
                        if (!StringUtils.isEmpty(token)) {
                            HttpUrl url = request.url().newBuilder().addQueryParameter("token", token).build();
                            request = request.newBuilder().url(url).build();
                        }
                        return chain.proceed(request);
                    }
                })
                .build();
        mRetrofit = new Retrofit.Builder()
                .client(client)
                .baseUrl(System.getProperty("wuqizhe.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitServiceManager getInstance() {
        if (sInstance == null) {
            sInstance = new RetrofitServiceManager();
        }
        return sInstance;
    }

    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }

}
