/*
 * Shows one tab of a discount-item feed. The feed is a two-column grid of items with
 * pull-to-refresh and paged load-more, under a header of topic or brand tiles fetched from the
 * server. initContent, called from onStart, binds the widgets once per view, and data loads start
 * only while the tab is visible; otherwise isDataChanged defers them until setUserVisibleHint
 * reports the tab as shown. The header chain runs first: topics, falling back to brands, falling
 * back to no header, and every branch ends in loadRemoteData for the item list. Refresh and
 * load-more share mPage, which advances only after a non-empty page arrives.
 */
package com.zalvevan.wuqizhe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalvevan.wuqizhe.BaseFragment;
import com.zalvevan.wuqizhe.CWebActivity;
import com.zalvevan.wuqizhe.LoginActivity;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.TopicActivity;
import com.zalvevan.wuqizhe.Utils;
import com.zalvevan.wuqizhe.adapter.DazheItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.adapter.IndexBrandAdapter;
import com.zalvevan.wuqizhe.adapter.IndexTopicAdapter;
import com.zalvevan.wuqizhe.banner.MenuPannel;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.DazheItem;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.entry.TopicCategory;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndexOtherFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    /**
     * Keeps initContent to once per created view; onDestroyView clears it so a recreated view gets
     * its listeners and adapter bound again.
     */
    private boolean isInitContent = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private GridView brand;
    private GridView topic;
    private View headerView;
    private RecyclerView mRecyclerView;
    private DazheItemAdapter mAdapter;
    /**
     * Set by the owner before the fragment starts; it is looked up in categoryIndex and passed
     * unchanged to the topic and brand requests.
     */
    public  String mTitle;
    /**
     * Looked up in typeIndex when the item list is requested.
     */
    public  String mType;
    /**
     * Marks that the list must be reloaded the next time the tab becomes visible;
     * setUserVisibleHint consumes it.
     */
    public boolean isDataChanged = true;

    /**
     * Next page to request; while it is 1 the next non-empty response replaces the list instead of
     * appending to it.
     */
    private int mPage = 1;

    /**
     * Maps the tab title to the server category key; a title not listed here falls back to "all"
     * in loadRemoteData.
     */
    private Map<String,String> categoryIndex = new HashMap<String,String>(){
        {
            put("今日上新", "today");
            put("内衣", "neiyi");
            put("女装", "fuzhuang");
            put("男装", "nanzhuang");
            put("母婴", "muying");
            put("数码", "shumashouji");
            put("配饰", "peishi");
            put("美妆", "shizhuang");
            put("鞋包", "xiebao");
            put("食品", "shipin");
            put("母婴", "muying");
            put("家居", "jiaju");
            put("儿童", "qita");
        }
    };

    /**
     * Maps mType to the server type key; a type not listed here falls back to "brand" in
     * loadRemoteData.
     */
    private Map<String,String> typeIndex = new HashMap<String,String>(){
        {
            put("品牌特惠", "brand");
            put("9.9元包邮", "9.9元");
            put("今日热销", "hotsale");
            put("全部", "all");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.fragment_index_index, null);
        return mRootView;
    }
    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so without this flag listeners,
        // decorations and adapters would be added again each time.
        if (!isInitContent){
            isInitContent = true;
            initContent();
        }
    }
    public void initContent(){
        mSwipeRefreshLayout =  (SwipeRefreshLayout)getView().findViewById(R.id.index_dazhe_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView =  (RecyclerView)getView().findViewById(R.id.index_dazhe_first);
        mRecyclerView.setLayoutManager(  new GridLayoutManager(getContext(),2));
        mRecyclerView.addItemDecoration(  new DazheItemDecoration(getContext(), 1));
        mAdapter = new DazheItemAdapter();
        // Reaching the end of the list calls onLoadMoreRequested, which fetches the page held in
        // mPage.
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DazheItem item = (DazheItem) adapter.getItem(position);
                Intent intent = new Intent();
                String aid = Utils.mContext.isGuest();
                // A null from isGuest is taken as not logged in, so the user is sent to the login
                // screen instead of the item page.
                if (aid == null){
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }else {
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", item.click_url);
                    intent.putExtra("needAlbc", "true");
                    ShareEntry shareEntry = new ShareEntry();
                    shareEntry.title = "57折APP-" + item.title;
                    shareEntry.image = item.pic_url;
                    shareEntry.url = "http://ios.shop.example/share/item.html?id=" + item.id;
                    // A null hasCoupon means no coupon, so the info page is built from the item id
                    // and the share text quotes the rebate. Otherwise the coupon link becomes the
                    // info page and the text quotes the coupon discount.
                    if (item.hasCoupon == null) {
                        intent.putExtra("infoUrl", "http://ios.shop.example/item/help/" + item.id + ".html");
                        shareEntry.text = "现售价¥"+item.item_promo_price+"，买后返利"+item.rebate+"元";
                    }else{
                        intent.putExtra("hasCoupon", "true");
                        intent.putExtra("infoUrl", item.coupon_url);
                        shareEntry.text = "现售价¥"+item.item_promo_price+"【领券减"+item.jian+"元";
                    }
                    intent.putExtra("share", shareEntry);
                    getContext().startActivity(intent);
                }
            }
        });

        // Inflated once per initContent; it is attached to the adapter only by loadHeaderData.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_other_header, null);

        // Hidden tabs start no network work here; the flag makes setUserVisibleHint start the load
        // once the tab is shown.
        if (getUserVisibleHint()){
            mSwipeRefreshLayout.setRefreshing( true );
            loadHeaderData();
        }else {
            isDataChanged = true;
        }
    }

    public void loadHeaderData(){
        if (categoryIndex.containsKey(mTitle)){
            String category = categoryIndex.get(mTitle);
        }
        // The header is attached before its grids are filled. If both the topic and brand requests
        // fail, initBrand detaches it again.
        mAdapter.addHeaderView(headerView);
        initTopic();
    }

    public void initTopic(){
        // Topic tiles are tried first. On success the item list loads next and no brand request is
        // made; on failure the brand request is the fallback.
        MyRetrofitManager.builder()
                .getTopTopic(mTitle)
                .subscribeOn(Schedulers.io())           //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new Action1<ArrayList<TopicCategory>>() {
                    @Override
                    public void call(ArrayList<TopicCategory> topicCategories) {
                        initTopicData(topicCategories);
                        loadRemoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        initBrand();
                    }
                });
    }

    public void initBrand(){
        // This is the fallback header source. Success and failure both end in loadRemoteData, so
        // the item list loads even without a header.
        MyRetrofitManager.builder()
                .getTopBrand(mTitle)
                .subscribeOn(Schedulers.io())           //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new Action1<ArrayList<BrandEntry>>() {
                    @Override
                    public void call(ArrayList<BrandEntry> brandEntries) {
                        initBrandData(brandEntries);
                        loadRemoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // With the header removed, getHeaderLayoutCount is zero, which onRefresh
                        // reads as the cue to run the header chain again.
                        mAdapter.removeAllHeaderView();
                        loadRemoteData();
                    }
                });
    }
    public void initBrandData(final ArrayList<BrandEntry> brandList){
        // The view is looked up inside the header, not the fragment root. Because the MenuPannel
        // cast is stored in a GridView field, MenuPannel has to be a GridView subtype.
        brand = (MenuPannel)headerView.findViewById(R.id.index_other_brand);
        IndexBrandAdapter brandAdapter = new IndexBrandAdapter(getContext());
        brandAdapter.setList(brandList);
        brand.setAdapter(brandAdapter);
        brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The click reads from the same list given to the adapter, so the grid position
                // indexes brandList directly.
                BrandEntry model = brandList.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), CWebActivity.class);
                intent.putExtra("url", model.url);
                ShareEntry sEntry = new ShareEntry();
                sEntry.title = model.share_title;
                sEntry.image = model.share_image;
                sEntry.url = model.share_url;
                sEntry.text = model.share_text;
                intent.putExtra("share", sEntry);
                getContext().startActivity(intent);
            }
        });
    }
    public void initTopicData(final ArrayList<TopicCategory> topicCategories){
        topic = (MenuPannel)headerView.findViewById(R.id.index_other_topic);
        IndexTopicAdapter topicAdapter = new IndexTopicAdapter(getContext());
        topicAdapter.setList(topicCategories);
        topic.setAdapter(topicAdapter);
        topic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // Opens the topic screen with the tapped topic's title and id from the list given
                // to the adapter.
                TopicCategory model = topicCategories.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), TopicActivity.class);
                intent.putExtra("title", model.title);
                intent.putExtra("tid", model.id);
                getContext().startActivity(intent);
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Hides the whole root view whenever the host marks this fragment's menu invisible. The
        // null check covers calls made before the view exists or after it is destroyed.
        if (this.getView() != null)
            this.getView().setVisibility(menuVisibile ? View.VISIBLE
                    : View.GONE);
    }

    @Override
    public void onRefresh() {
        // Reset before either branch so the next response replaces the list instead of appending.
        mPage = 1;
        // Ignored until initContent has run, since mAdapter and the header view are still unset
        // before that.
        if (isInitContent){
            // A missing header (never attached, or removed after both header requests failed)
            // reruns the whole chain, which also reloads the list.
            if (mAdapter.getHeaderLayoutCount() == 0) {
                loadHeaderData();
            }else{
                loadRemoteData();
            }
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadRemoteData();
    }

    public void loadRemoteData(){
        // While a later page is loading, pull-to-refresh is disabled so a refresh cannot reset
        // mPage mid-request; each result path below re-enables it.
        if (mPage > 1)
            mSwipeRefreshLayout.setEnabled(false);

        String category = "all";
        if (categoryIndex.containsKey(mTitle)){
            category = categoryIndex.get(mTitle);
        }

        String type = "brand";
        if (typeIndex.containsKey(mType)){
            type = typeIndex.get(mType);
        }
        MyRetrofitManager.builder()
                .getDazhelist(category,String.valueOf(mPage),type)
                .subscribeOn(Schedulers.io())           //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .map( new Func1<DazheList, DazheList>() {
                    @Override
                    public DazheList call(DazheList result) {
                        return result;
                    }
                } )
                .subscribe(new Action1<DazheList>() {
                    @Override
                    public void call(DazheList result) {
                        // Example: after a refresh, page 1 goes through setNewData and mPage
                        // becomes 2; the next load-more asks for page 2, appends it, and mPage
                        // becomes 3. An empty page ends load-more and leaves mPage unchanged.
                        if (result.data.size() > 0){
                            if (mPage == 1)
                                mAdapter.setNewData(result.data);
                            else
                                mAdapter.addData(result.data);
                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            mPage += 1;
                        }else {
                            mAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // mPage is not advanced on failure, so retrying load-more requests the
                        // same page again.
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitContent = false;
    }

    /**
     * Reload entry point for outside callers. It refreshes at once if the tab is visible;
     * otherwise it leaves the reload to the next setUserVisibleHint(true).
     */
    public void statusChange(){
        if (getUserVisibleHint()){
            onRefresh();
        }else{
            isDataChanged = true;
        }

    }
    /*
    //切换Fragment时被调用的事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInitContent is checked first so mSwipeRefreshLayout is not touched before initContent
        // has set it, because this hint can arrive before the view exists.
        if (getUserVisibleHint() && isInitContent && isDataChanged){
            isDataChanged = false;
            mSwipeRefreshLayout.setRefreshing( true );
            onRefresh();
        }
    }
}
