/*
 * Declares the HTTP endpoints the app reads, for Retrofit to turn into calls. Each method is a GET
 * whose relative path is resolved against the Retrofit instance's base URL, except getSuggestions,
 * whose absolute URL is used as given. Each @Query argument is appended to the URL as a query
 * parameter, and Retrofit leaves out any parameter whose value is null. Results come back as
 * RxJava Observables whose bodies are converted into the entry types, into raw string lists or,
 * for synOrder, into a String. Paging values such as page are passed as strings, so callers format
 * the number themselves. Every method sends the same Cache-Control header with max-age=1, so an
 * HTTP cache may answer only with a copy at most one second old.
 */
package com.zalvevan.wuqizhe.service;

import com.zalvevan.wuqizhe.entry.AlipayEntry;
import com.zalvevan.wuqizhe.entry.BaseList;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.CategoryItem;
import com.zalvevan.wuqizhe.entry.CategoryList;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.HomeShow;
import com.zalvevan.wuqizhe.entry.InviteList;
import com.zalvevan.wuqizhe.entry.SuggestionEntry;
import com.zalvevan.wuqizhe.entry.TopicCategory;
import com.zalvevan.wuqizhe.entry.UserInfo;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Methods are grouped into home, user, category and basic sections, as the divider comments show.
 * getTopTopic combines the fixed type=category in its path with its category argument, so category
 * "3" gives topic.html?type=category&category=3. The getDzcatList and getBrandcatList responses
 * are parsed as a JSON array of string arrays rather than as an entry type. synOrder sends the
 * order ids as oid and the user id as aid.
 */
public interface APIService {

    //==============================home===============
    //主页加载数据
    @GET("ios23/homeview.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<HomeShow> getHomeShow();

//    主页加载品牌数据
    @GET("ios23/homeBrand.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<BrandEntry>> getTopBrand(@Query("category") String category);

    //主页加载专题数据
    @GET("ios23/topic.html?type=category")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<TopicCategory>> getTopTopic(@Query("category") String category);

    //主页 超画加载数据
    @GET("json2/chaoji.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<DazheList> getDazheList(@Query("category") String category, @Query("page") String page, @Query("price") String price);

    //    主页品牌数据
    @GET("ios23/brand.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<BrandEntry>> getBrandList(@Query("category") String category, @Query("page") String page);

//    专题文章数据
    @GET("topic/getData.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<DazheList> getTopicData(@Query("id") String id, @Query("page") String page);

    //=============================user===============
    //获取邀请数据
    @GET("json3/invite.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<InviteList> getInvite(@Query("id") String id);

    //获取用戶信息
    @GET("ios24/home.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<UserInfo> getUserInfo(@Query("id") String id);


    //==============================超值例=====================
//    超值例data
    @GET("json3/list.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<CategoryList> getCategoryList();

//    超值例item
    @GET("json3/item.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<CategoryItem> getCategoryItem(@Query("id") String id);

//    大折cat列表
    @GET("json3/dazhecat.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<ArrayList<String>>> getDzcatList();

    //    品牌code
    @GET("ios23/brandCatAndroid.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<ArrayList<String>>> getBrandcatList();

    //=================================基本=========================================
//    建议word
    @GET("json3/mSearchApi")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<ArrayList<String>> getMSuggestions(@Query("q") String query);

//    建议word
    @GET("https://suggest.taobao.com/sug")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<SuggestionEntry> getSuggestions(@Query("q") String query, @Query("code") String code, @Query("k") String k,
                                                      @Query("area") String area, @Query("bucketid") String bucketid);

    //    支付宝账号
    @GET("api/alipay.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<AlipayEntry> getAlipay(@Query("alipay") String alipay);

//    热销
    @GET("json4/hotmall.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<BaseList> getHotMall();

//    商城
    @GET("json4/malllist.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<BaseList> getMallList(@Query("ename") String ename, @Query("page") String page);

//    订单同步
    @GET("api/order.html")
    @Headers("Cache-Control" + ": " + "public, max-age=1")
    Observable<String> synOrder(@Query("oid") String oids, @Query("aid") String userid);
}
