/*
 * Wraps a Retrofit interface of GET endpoints in one loader. Each public method picks a path or
 * fixed query values, calls the matching interface method, and passes the result through the
 * inherited observe and then an RxJava map. The constructor gets the interface implementation
 * once, and every method shares that instance. Most maps return their input unchanged and some
 * also log it as JSON. getBrandDetail turns a list into one entry, and loveDelete and loveToggle
 * turn a type word into a request path.
 */
package com.zalvevan.wuqizhe.http;

import com.google.gson.Gson;
import com.zalvevan.wuqizhe.entry.ActivityEntry;
import com.zalvevan.wuqizhe.entry.BrandDetailCellEntry;
import com.zalvevan.wuqizhe.entry.BrandDetailEntry;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.CategoryEntry;
import com.zalvevan.wuqizhe.entry.EarnEntry;
import com.zalvevan.wuqizhe.entry.FansEntry;
import com.zalvevan.wuqizhe.entry.HeaderEntry;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.entry.InviteEntry;
import com.zalvevan.wuqizhe.entry.ItemDetailEntry;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.entry.LoginEntry;
import com.zalvevan.wuqizhe.entry.LoveEntry;
import com.zalvevan.wuqizhe.entry.MallItemEntry;
import com.zalvevan.wuqizhe.entry.NoteDetailEntry;
import com.zalvevan.wuqizhe.entry.NoteEntry;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.entry.ServiceEntry;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.entry.SuggestionEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.entry.UrlConvertEntry;
import com.zalvevan.wuqizhe.entry.UserInfoEntry;
import com.zalvevan.wuqizhe.entry.VersionEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Subclasses ObjectLoader for its observe method, which every public method here applies to the
 * raw Retrofit Observable before its own map step.
 */
public class AppHttpLoader extends ObjectLoader {

    /**
     * Assigned only in the constructor and never replaced, so every request made by this loader
     * goes through this one service object.
     */
    private AppHttpService mAppHttpService;


    public interface AppHttpService {

        /**
         * Serves getCategory and the four fixed category wrappers, and only the url argument
         * decides the endpoint. Example: getBrandCategory sends
         * category2/brand.html?category=main.
         */
        @GET
        Observable<List<CategoryEntry>> getCategory(@Url String url, @Query("category") String category);

        @GET("taobao/help.html")
        Observable<List<ImageEntry>> getTaobaoHelp();


        /**
         * Every item list goes through here. Example: getItems(url, 2) sends
         * url?page=2&sort=default&order=asc.
         */
        @GET
        Observable<List<ItemEntry>> getItems(@Url String url, @Query("page") int page, @Query("sort") String sort, @Query("order") String order);

        /**
         * Only page is appended, so any other filter a caller needs must already be part of url.
         */
        @GET
        Observable<List<BrandEntry>> getBrands(@Url String url, @Query("page") int page);

        /**
         * Like getBrands, this adds only page, and the rest of the request comes from url.
         */
        @GET
        Observable<List<MallItemEntry>> getMallItem(@Url String url, @Query("page") int page);


        /**
         * Paged by the page query alone, with the path taken from url.
         */
        @GET
        Observable<List<NoteEntry>> getNotes(@Url String url, @Query("page") int page);

        //获取粉丝列表
        @GET("fans/list.html")
        Observable<List<FansEntry>> getFans(@Query("type") String type, @Query("page") int page);
        //获取订单列表
        @GET("order2/data.html")
        Observable<List<OrderEntry>> getOrders(@Query("sort") String sort, @Query("page") int page);
        //获取自用单列表
        @GET("morder2/data.html")
        Observable<List<OrderEntry>> getMorders(@Query("sort") String sort, @Query("page") int page);
        //获取跟单列表
        @GET("gendan2/data.html")
        Observable<List<OrderEntry>> getGendans(@Query("sort") String sort, @Query("page") int page);
        //获取头部
        @GET
        Observable<HeaderEntry> getListHeader(@Url String url, @Query("type") String type);


        /**
         * The type query chooses which favourites list is returned. Together with page it is the
         * only input.
         */
        @GET("love/list.html")
        Observable<List<LoveEntry>> getLoves(@Query("type") String type, @Query("page") int page);

        /**
         * Serves both loveDelete and loveToggle. For the same type, the only difference between
         * their requests is the action value, delete or add.
         */
        @GET
        Observable<ResponseEntry> loveDelete(@Url String url, @Query("id") String id, @Query("action") String action);


        @GET("category/list.html")
        Observable<List<CategoryEntry>> getHomeCategory();

        @GET("note/category.html")
        Observable<List<CategoryEntry>> getNoteCategory();

        /**
         * The body is bound to no entry class, so callers get whatever the configured converter
         * builds for Object and must read its shape themselves.
         */
        @GET
        Observable<Object> getItemDesc(@Url String url);

        /**
         * Used for three menus. getUserInner, getUserOuter and getUserCommon pass
         * user2/menu1.html, menu2.html and menu3.html.
         */
        @GET
        Observable<List<TitleImageEntry>> getUserMenus(@Url String url);


        /**
         * The url is the whole request and no query is added, so anything to convert must already
         * be part of it.
         */
        @GET
        Observable<UrlConvertEntry> urlConvert(@Url String url);

        @GET("user2/info.html")
        Observable<UserInfoEntry> getUserInfo();

        /**
         * The id is the only input and goes out as the id query.
         */
        @GET("item/desc.html")
        Observable<ItemDetailEntry> getItemDetail(@Query("id") String id);

        @GET("item/relation.html")
        Observable<List<ItemEntry>> getItemRelation(@Query("id") String id);

        /**
         * The server answers with a list even for one id, which is why the wrapper has to reduce
         * it to a single entry.
         */
        @GET("brand2/detail.html")
        Observable<List<BrandDetailEntry>> getBrandDetail(@Query("id") String id);

        @GET("brand2/relation.html")
        Observable<List<BrandEntry>> getBrandRelation(@Query("id") String id);

        @GET("note/relation.html")
        Observable<List<ItemEntry>> getNoteItems(@Query("id") String id);

        @GET("brand2/item.html")
        Observable<List<ItemEntry>> getBrandItems(@Query("id") String id);

        /**
         * No page or other query is added, so url must already carry everything the request needs.
         */
        @GET
        Observable<List<EarnEntry>> getEarnDetail(@Url String url);

        @GET("share/list.html")
        Observable<List<ShareEntry>> getShare();

        @GET("setting/list.html")
        Observable<List<TitleImageEntry>> getSettings();

        @GET("note/detail.html")
        Observable<NoteDetailEntry> getNoteDetail(@Query("id") String id);

        @GET("version.html")
        Observable<VersionEntry> getVersion();

        @GET("service.html")
        Observable<ServiceEntry> getService();

        @GET("home2/activity.html")
        Observable<ActivityEntry> getActivity();

        @GET("invite/view.html")
        Observable<InviteEntry> inviteInfo();

        /**
         * Only the username is sent, as a query value in the URL. No other credential goes with
         * this request.
         */
        @GET("login/index.html")
        Observable<LoginEntry> login(@Query("username") String userName);

        @GET("taobao/order.html")
        Observable<ResponseEntry> synOrder(@Query("id") String id);

        /**
         * The first query is named aid, but the scToken wrapper fills it with the stored userID.
         * The other seven values come from the wrapper's arguments in the same order.
         */
        @GET("sc/baichuan.html")
        Observable<ResponseEntry> scToken(@Query("aid") String userId, @Query("nick") String nick, @Query("avatar") String avatar, @Query("openId") String openId, @Query("openSid") String openSid, @Query("topAccessToken") String topAccessToken, @Query("topAuthCode") String topAuthCode, @Query("topExpireTime") String topExpireTime);

        @GET("retrieve/order.html")
        Observable<ResponseEntry> lostOrder(@Query("oid") String oid);

        /**
         * Sends the order id and a time value together as two query values on retrieve/time.html.
         */
        @GET("retrieve/time.html")
        Observable<ResponseEntry> lostTime(@Query("oid") String oid,@Query("time") String time);

        @GET("https://suggest.taobao.com/sug")
        @Headers("Cache-Control: public, max-age=1")
        Observable<SuggestionEntry> getSuggestions(@Query("q") String q, @Query("code") String code, @Query("k") String k, @Query("area") String area, @Query("bucketid") String bucketid);
    }

    public AppHttpLoader() {
        // The service is fetched once per loader from RetrofitServiceManager, so methods can run
        // only after the field is set.
        mAppHttpService = RetrofitServiceManager.getInstance().create(AppHttpService.class);
    }


    /**
     * The header passes through unchanged.
     */
    public Observable<HeaderEntry> getListHeader(String url, String type) {
        // url picks the header endpoint and type goes out as the type query. A null type drops
        // that query from the request.
        return observe(mAppHttpService.getListHeader(url,type))
                .map(new Function<HeaderEntry, HeaderEntry>() {
                    @Override
                    public HeaderEntry apply(@NonNull HeaderEntry headerEntry) {
                        return headerEntry;
                    }
                });
    }

    public Observable<ResponseEntry> loveDelete(String itemId, String type) {
        // note/love.html is the fallback for any type other than item or brand, note types
        // included.
        String path = "note/love.html";
        // A switch on a null String throws NullPointerException, so type must not be null here or
        // in loveToggle.
        switch (type) {
            case "item":
                path = "item/love.html";
                break;
            case "brand":
                path = "brand/love.html";
                break;
        }
        // The action value delete makes this a removal. Example: loveDelete("42", "brand")
        // requests brand/love.html?id=42&action=delete.
        return observe(mAppHttpService.loveDelete(path, itemId,"delete"))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry response) {
                        return response;
                    }
                });
    }

    public Observable<ResponseEntry> loveToggle(String itemId, String type) {
        // Any type not listed below falls back to note/love.html, which is the same path that
        // notelove selects.
        String path = "note/love.html";
        switch (type) {
            case "item":
                path = "item/love.html";
                break;
            case "brand":
                path = "brand/love.html";
                break;
            // notelike is the only type that reaches note/like.html. In loveDelete the same word
            // falls through to note/love.html.
            case "notelike":
                path = "note/like.html";
                break;
            case "notelove":
                path = "note/love.html";
                break;
        }
        // Calls the same interface method as loveDelete but with action add. Example:
        // loveToggle("7", "notelike") requests note/like.html?id=7&action=add.
        return observe(mAppHttpService.loveDelete(path, itemId,"add"))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry response) {
                        return response;
                    }
                });
    }
    public Observable<List<CategoryEntry>> getHomeCategory() {
        // The home, fans, brand and mall category methods differ only in their path, and each one
        // sends category=main.
        return observe(mAppHttpService.getCategory("category2/home.html", "main"))
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    /**
     * url is the full request path. The result stays untyped, exactly as the service returns it.
     */
    public Observable<Object> getItemDesc(String url) {
        return observe(mAppHttpService.getItemDesc(url))
                .map(new Function<Object, Object>() {
                    @Override
                    public Object apply(@NonNull Object entry) {
                        return entry;
                    }
                });
    }

    /**
     * Uses getCategory with the fans path, so the answer is parsed into the same CategoryEntry
     * list as the shop categories.
     */
    public Observable<List<CategoryEntry>> getFansCategory() {
        return observe(mAppHttpService.getCategory("fans/category.html", "main"))
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    /**
     * Same request shape as getHomeCategory, only the path changes to category2/brand.html.
     */
    public Observable<List<CategoryEntry>> getBrandCategory() {
        return observe(mAppHttpService.getCategory("category2/brand.html", "main"))
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<CategoryEntry>> getMallCategory() {
        // The mall path is the only difference from the other fixed category wrappers.
        return observe(mAppHttpService.getCategory("category2/mall.html", "main"))
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    /**
     * url is the request path; page is the only query parameter.
     */
    public Observable<List<MallItemEntry>> getMallItem(String url, int page) {
        return observe(mAppHttpService.getMallItem(url,page))
                .map(new Function<List<MallItemEntry>, List<MallItemEntry>>() {
                    @Override
                    public List<MallItemEntry> apply(@NonNull List<MallItemEntry> entries) {
                        return entries;
                    }
                });
    }


    /**
     * url becomes the request path and category the category query value.
     */
    public Observable<List<CategoryEntry>> getCategory(String url, String category) {
        return observe(mAppHttpService.getCategory(url,category))
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<CategoryEntry>> getNoteCategory() {
        // Uses a fixed path and sends no query at all, so every call asks for the same list.
        return observe(mAppHttpService.getNoteCategory())
                .map(new Function<List<CategoryEntry>, List<CategoryEntry>>() {
                    @Override
                    public List<CategoryEntry> apply(@NonNull List<CategoryEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<ImageEntry>> getTaobaoHelp() {
        // There are no arguments and the path is fixed, so the same help image list is requested
        // each time.
        return observe(mAppHttpService.getTaobaoHelp())
                .map(new Function<List<ImageEntry>, List<ImageEntry>>() {
                    @Override
                    public List<ImageEntry> apply(@NonNull List<ImageEntry> entries) {
                        return entries;
                    }
                });
    }


    /**
     * url is the request path.
     */
    public Observable<List<ItemEntry>> getItems(String url, int page, String sort, String order) {
        // sort and order are sent exactly as given. A null for either one removes that query, and
        // the server's own default then applies.
        return observe(mAppHttpService.getItems(url, page, sort, order))
                .map(new Function<List<ItemEntry>, List<ItemEntry>>() {
                    @Override
                    public List<ItemEntry> apply(@NonNull List<ItemEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<ItemEntry>> getItems(String url, int page) {
        // Sets the ordering to sort=default and order=asc. Example: getItems(url, 3) sends
        // page=3&sort=default&order=asc.
        return observe(mAppHttpService.getItems(url, page, "default", "asc"))
                .map(new Function<List<ItemEntry>, List<ItemEntry>>() {
                    @Override
                    public List<ItemEntry> apply(@NonNull List<ItemEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<BrandEntry>> getBrands(String url, int page) {
        // The log happens when the method is called, before any response, so it shows up even if
        // the request later fails.
        Logger.i("getBrands url=" + url);
        return observe(mAppHttpService.getBrands(url, page))
                .map(new Function<List<BrandEntry>, List<BrandEntry>>() {
                    @Override
                    public List<BrandEntry> apply(@NonNull List<BrandEntry> entries) {
                        // The list is written to JSON only for the log line. The entries returned
                        // are the same objects that were received.
                        Gson gson = new Gson();
                        Logger.i("getBrands data=" + gson.toJson(entries));
                        return entries;
                    }
                });
    }

    /**
     * type is sent as the type query value on the fixed fans/list.html path.
     */
    public Observable<List<FansEntry>> getFans(String type, int page) {
        return observe(mAppHttpService.getFans(type, page))
                .map(new Function<List<FansEntry>, List<FansEntry>>() {
                    @Override
                    public List<FansEntry> apply(@NonNull List<FansEntry> entries) {
                        // Logs the fans list as JSON and returns the same list.
                        Gson gson = new Gson();
                        Logger.i("getFans data=" + gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<OrderEntry>> getOrders(String sort, int page) {
        // getMorders and getGendans take the same arguments and return the same type. They differ
        // only in the fixed path, morder2 or gendan2 instead of order2.
        return observe(mAppHttpService.getOrders(sort, page))
                .map(new Function<List<OrderEntry>, List<OrderEntry>>() {
                    @Override
                    public List<OrderEntry> apply(@NonNull List<OrderEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<List<OrderEntry>> getMorders(String sort, int page) {
        // Same as getOrders except that the path is morder2/data.html.
        return observe(mAppHttpService.getMorders(sort, page))
                .map(new Function<List<OrderEntry>, List<OrderEntry>>() {
                    @Override
                    public List<OrderEntry> apply(@NonNull List<OrderEntry> entries) {
                        return entries;
                    }
                });
    }

    public Observable<UrlConvertEntry> urlConvert(String url) {
        // The whole request comes from url, and the UrlConvertEntry is passed on as parsed.
        return observe(mAppHttpService.urlConvert(url))
                .map(new Function<UrlConvertEntry, UrlConvertEntry>() {
                    @Override
                    public UrlConvertEntry apply(@NonNull UrlConvertEntry entry) {
                        return entry;
                    }
                });
    }

    public Observable<List<OrderEntry>> getGendans(String sort, int page) {
        // Same as getOrders except that the path is gendan2/data.html.
        return observe(mAppHttpService.getGendans(sort, page))
                .map(new Function<List<OrderEntry>, List<OrderEntry>>() {
                    @Override
                    public List<OrderEntry> apply(@NonNull List<OrderEntry> entries) {
                        return entries;
                    }
                });
    }

    /**
     * url is the request path.
     */
    public Observable<List<NoteEntry>> getNotes(String url, int page) {
        return observe(mAppHttpService.getNotes(url, page))
                .map(new Function<List<NoteEntry>, List<NoteEntry>>() {
                    @Override
                    public List<NoteEntry> apply(@NonNull List<NoteEntry> entries) {
                        return entries;
                    }
                });
    }

    /**
     * type is sent as the type query value on love/list.html.
     */
    public Observable<List<LoveEntry>> getLoves(String type, int page) {
        return observe(mAppHttpService.getLoves(type, page))
                .map(new Function<List<LoveEntry>, List<LoveEntry>>() {
                    @Override
                    public List<LoveEntry> apply(@NonNull List<LoveEntry> entries) {
                        // Unlike getBrands, this log line has no label, only the JSON of the list.
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<TitleImageEntry>> getUserInner() {
        // user2/menu1.html is fetched through the shared menu call, and the list is logged before
        // it is returned.
        return observe(mAppHttpService.getUserMenus("user2/menu1.html"))
                .map(new Function<List<TitleImageEntry>, List<TitleImageEntry>>() {
                    @Override
                    public List<TitleImageEntry> apply(@NonNull List<TitleImageEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<TitleImageEntry>> getUserOuter() {
        // Same as getUserInner except that the path is user2/menu2.html.
        return observe(mAppHttpService.getUserMenus("user2/menu2.html"))
                .map(new Function<List<TitleImageEntry>, List<TitleImageEntry>>() {
                    @Override
                    public List<TitleImageEntry> apply(@NonNull List<TitleImageEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<TitleImageEntry>> getUserCommon() {
        // Same as getUserInner except that the path is user2/menu3.html.
        return observe(mAppHttpService.getUserMenus("user2/menu3.html"))
                .map(new Function<List<TitleImageEntry>, List<TitleImageEntry>>() {
                    @Override
                    public List<TitleImageEntry> apply(@NonNull List<TitleImageEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<UserInfoEntry> getUserInfo() {
        // No query is sent. Which user is described depends on what the request carries beyond
        // these annotations.
        return observe(mAppHttpService.getUserInfo())
                .map(new Function<UserInfoEntry, UserInfoEntry>() {
                    @Override
                    public UserInfoEntry apply(@NonNull UserInfoEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ItemDetailEntry> getItemDetail(String id) {
        // Passed through without logging, unlike getItemRelation below.
        return observe(mAppHttpService.getItemDetail(id))
                .map(new Function<ItemDetailEntry, ItemDetailEntry>() {
                    @Override
                    public ItemDetailEntry apply(@NonNull ItemDetailEntry entry) {
                        return entry;
                    }
                });
    }

    public Observable<List<ItemEntry>> getItemRelation(String id) {
        // The id goes to item/relation.html, and the list is logged as JSON before it is returned.
        return observe(mAppHttpService.getItemRelation(id))
                .map(new Function<List<ItemEntry>, List<ItemEntry>>() {
                    @Override
                    public List<ItemEntry> apply(@NonNull List<ItemEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    /**
     * The endpoint answers with a list, but callers receive a single BrandDetailCellEntry built
     * from the first element only (an empty one for an empty list). Any further elements are
     * logged and then dropped.
     */
    public Observable<BrandDetailCellEntry> getBrandDetail(String id) {
        // Logs the requested id when the method is called, ahead of the network call and of the
        // list log in the map.
        Logger.i("getBrandDetail:"+id);
        return observe(mAppHttpService.getBrandDetail(id))
                .map(new Function<List<BrandDetailEntry>, BrandDetailCellEntry>() {
                    @Override
                    public BrandDetailCellEntry apply(@NonNull List<BrandDetailEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        // Converts between the two entry types by writing the first element to
                        // JSON and reading it back as BrandDetailCellEntry. Only fields whose JSON
                        // names match in both classes carry over; fields with no match are left
                        // unset by Gson. An empty list gives an empty entry, since map may not
                        // return null.
                        if (entries.size()>0)
                        return gson.fromJson(gson.toJson(entries.get(0)),BrandDetailCellEntry.class);
                        else return new BrandDetailCellEntry();
                    }
                });
    }

    public Observable<NoteDetailEntry> getNoteDetail(String id) {
        // Like getBrandDetail, the id is logged when the method is called, and the parsed entry is
        // logged again when it arrives.
        Logger.i("getNoteDetail:"+id);
        return observe(mAppHttpService.getNoteDetail(id))
                .map(new Function<NoteDetailEntry, NoteDetailEntry>() {
                    @Override
                    public NoteDetailEntry apply(@NonNull NoteDetailEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<List<BrandEntry>> getBrandRelation(String id) {
        // The brand id goes to brand2/relation.html, and the BrandEntry list is logged before it
        // is returned.
        return observe(mAppHttpService.getBrandRelation(id))
                .map(new Function<List<BrandEntry>, List<BrandEntry>>() {
                    @Override
                    public List<BrandEntry> apply(@NonNull List<BrandEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<ItemEntry>> getBrandItems(String id) {
        // The brand id goes to brand2/item.html, and the item list is logged and returned
        // unchanged.
        return observe(mAppHttpService.getBrandItems(id))
                .map(new Function<List<ItemEntry>, List<ItemEntry>>() {
                    @Override
                    public List<ItemEntry> apply(@NonNull List<ItemEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<ItemEntry>> getNoteItems(String id) {
        // The note id goes to note/relation.html. The answer is parsed as ItemEntry, the same type
        // the item lists use.
        return observe(mAppHttpService.getNoteItems(id))
                .map(new Function<List<ItemEntry>, List<ItemEntry>>() {
                    @Override
                    public List<ItemEntry> apply(@NonNull List<ItemEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<EarnEntry>> getEarnDetail(String url) {
        // url is used as given with no query added. The earnings list is logged before it is
        // returned.
        return observe(mAppHttpService.getEarnDetail(url))
                .map(new Function<List<EarnEntry>, List<EarnEntry>>() {
                    @Override
                    public List<EarnEntry> apply(@NonNull List<EarnEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<List<ShareEntry>> getShare() {
        // Fixed path with no arguments. The share list is logged and returned unchanged.
        return observe(mAppHttpService.getShare())
                .map(new Function<List<ShareEntry>, List<ShareEntry>>() {
                    @Override
                    public List<ShareEntry> apply(@NonNull List<ShareEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }


    public Observable<List<TitleImageEntry>> getSettings() {
        // The settings menu uses the same TitleImageEntry type as the user menus, but it comes
        // from its own fixed path.
        return observe(mAppHttpService.getSettings())
                .map(new Function<List<TitleImageEntry>, List<TitleImageEntry>>() {
                    @Override
                    public List<TitleImageEntry> apply(@NonNull List<TitleImageEntry> entries) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entries));
                        return entries;
                    }
                });
    }

    public Observable<VersionEntry> getVersion() {
        // Fixed path with no query, so the VersionEntry depends only on the server's reply.
        return observe(mAppHttpService.getVersion())
                .map(new Function<VersionEntry, VersionEntry>() {
                    @Override
                    public VersionEntry apply(@NonNull VersionEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ServiceEntry> getService() {
        // Fixed service.html path, and the entry is logged before it is passed on.
        return observe(mAppHttpService.getService())
                .map(new Function<ServiceEntry, ServiceEntry>() {
                    @Override
                    public ServiceEntry apply(@NonNull ServiceEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ActivityEntry> getActivity() {
        // Fixed home2/activity.html path, and the ActivityEntry is logged and then returned.
        return observe(mAppHttpService.getActivity())
                .map(new Function<ActivityEntry, ActivityEntry>() {
                    @Override
                    public ActivityEntry apply(@NonNull ActivityEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ResponseEntry> synOrder(String id) {
        // The id goes out as the id query on taobao/order.html, and the ResponseEntry is logged
        // and returned.
        return observe(mAppHttpService.synOrder(id))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<LoginEntry> login(String userName) {
        // Sends only the username and logs the full LoginEntry reply as JSON.
        return observe(mAppHttpService.login(userName))
                .map(new Function<LoginEntry, LoginEntry>() {
                    @Override
                    public LoginEntry apply(@NonNull LoginEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ResponseEntry> scToken(String nick, String avatar, String openId, String openSid, String topAccessToken, String topAuthCode, String topExpireTime) {
        // userID is read from UserDefualts on every call, not once per loader. The cast requires
        // that value to be a String or null, and a null leaves the aid query out.
        String userId = (String) UserDefualts.get("userID");
        // userId goes first to fill the aid query, and the other seven arguments keep the order in
        // which they were passed.
        return observe(mAppHttpService.scToken(userId, nick, avatar, openId, openSid, topAccessToken, topAuthCode, topExpireTime))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ResponseEntry> lostOrder(String oid) {
        // The order id goes out as oid, and the reply is logged before it is returned.
        return observe(mAppHttpService.lostOrder(oid))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<ResponseEntry> lostTime(String oid,String time) {
        // oid and time are both sent as given. A null time drops that query, leaving only oid.
        return observe(mAppHttpService.lostTime(oid,time))
                .map(new Function<ResponseEntry, ResponseEntry>() {
                    @Override
                    public ResponseEntry apply(@NonNull ResponseEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

    public Observable<InviteEntry> inviteInfo() {
        // Returned without logging, unlike most single-entry calls in this loader.
        return observe(mAppHttpService.inviteInfo())
                .map(new Function<InviteEntry, InviteEntry>() {
                    @Override
                    public InviteEntry apply(@NonNull InviteEntry entry) {
                        return entry;
                    }
                });
    }

    public Observable<SuggestionEntry> getSuggestions(String q) {
        // Only q changes between calls, while code, k, area and bucketid are fixed strings.
        // Example: getSuggestions("shoe") sends q=shoe&code=utf-8&k=1&area=c2c&bucketid=12 to the
        // absolute suggestion URL.
        return observe(mAppHttpService.getSuggestions(q, "utf-8", "1", "c2c", "12"))
                .map(new Function<SuggestionEntry, SuggestionEntry>() {
                    @Override
                    public SuggestionEntry apply(@NonNull SuggestionEntry entry) {
                        Gson gson = new Gson();
                        Logger.i(gson.toJson(entry));
                        return entry;
                    }
                });
    }

}
