/*
 * Builds one Retrofit client on first use and exposes four calls of its API interface as RxJava 1
 * observables, with Gson parsing the answers. The base URL is read only when that single instance
 * is created, so changing the property afterwards does not affect requests.
 */
package com.zalvevan.wuqizhe.service;

import com.zalvevan.wuqizhe.entry.AlipayEntry;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.InviteList;

import java.util.ArrayList;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * APIService for the older screens (RxJava 1); callers pick their own schedulers. Same base URL
 * setting as RetrofitServiceManager: the system property "wuqizhe.api", else the older API host.
 */
public class MyRetrofitManager {

    private static final String BASE_URL = "http://api.shop.example/";

    private static MyRetrofitManager sInstance;

    private APIService mService;

    private MyRetrofitManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("wuqizhe.api", BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        mService = retrofit.create(APIService.class);
    }

    /**
     * Synchronized so that concurrent first calls create one instance; every later call returns
     * the same client.
     */
    public static synchronized MyRetrofitManager builder() {
        if (sInstance == null) {
            sInstance = new MyRetrofitManager();
        }
        return sInstance;
    }

    /**
     * A pure pass-through; the returned observable is cold, so no request is sent until it is
     * subscribed, and each subscription sends its own.
     */
    public Observable<ArrayList<BrandEntry>> getBrandList(String category, String page) {
        return mService.getBrandList(category, page);
    }

    public Observable<DazheList> getTopicData(String id, String page) {
        return mService.getTopicData(id, page);
    }

    public Observable<InviteList> getInvite(String id) {
        return mService.getInvite(id);
    }

    public Observable<AlipayEntry> getAlipay(String alipay) {
        return mService.getAlipay(alipay);
    }

}
