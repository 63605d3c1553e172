/*
 * Shows a two-column, paged grid of discounted items fetched from a remote list service, with
 * pull-to-refresh and load-more. onStart calls initContent once per created view; initContent
 * wires the views and either loads page 1 at once if the fragment is visible or sets isDataChanged
 * so that setUserVisibleHint loads it when shown. loadRemoteData turns mTitle and mType into query
 * keys, requests page mPage, then replaces or appends the adapter data and advances mPage. Tapping
 * an item opens the login screen for a guest, or otherwise a web page with share data. The caller
 * must set mTitle and mType before the first load.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalvevan.wuqizhe.BaseFragment;
import com.zalvevan.wuqizhe.CWebActivity;
import com.zalvevan.wuqizhe.LoginActivity;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.Utils;
import com.zalvevan.wuqizhe.adapter.DazheItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.entry.DazheItem;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OtherFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private View mRootView;
    private RecyclerView mRecyclerView;

    /**
     * True from the first onStart after a view is created until onDestroyView. It keeps
     * initContent to one run per view, and it stops onRefresh and setUserVisibleHint from loading
     * before the views and adapter exist.
     */
    private boolean isInitContent = false;
    /**
     * Set when a load is put off because the fragment is hidden. setUserVisibleHint clears it and
     * refreshes once the fragment becomes visible.
     */
    public boolean isDataChanged = true;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private DazheItemAdapter mAdapter;
    /**
     * The 1-based page the next request asks for. onRefresh resets it to 1, and it advances only
     * after a non-empty response.
     */
    private int mPage = 1;

    /**
     * Public inputs set by the owner. Values that are null or missing from the maps below fall
     * back to "all" and "brand" in loadRemoteData.
     */
    public String mTitle, mType;

    /**
     * Maps the displayed category title to the category key sent to the server.
     */
    private Map<String, String> categoryIndex = new HashMap<String, String>(){{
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
    }};

    /**
     * Maps the displayed tab type to the type parameter sent to the server.
     */
    private Map<String, String> typeIndex = new HashMap<String, String>(){{
        put("品牌特惠", "brand");
        put("9.9元包邮", "9.9元");
        put("今日热销", "hotsale");
        put("全部商品", "all");
    }};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent. The returned view becomes getView(), and
        // initContent looks up its children there.
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_index, null);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the fragment restarts, so the flag keeps the listeners and
        // adapter from being set up twice.
        if (!isInitContent) {
            isInitContent = true;
            initContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next view created for this fragment gets wired again by initContent.
        isInitContent = false;
    }

    public void initContent() {

        // Needs getView() to be non-null, so this must run after onCreateView has returned.
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.index_dazhe_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView)getView().findViewById(R.id.index_dazhe_first);

        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new DazheItemDecoration(getContext(), 1));

        mAdapter = new DazheItemAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DazheItem item = (DazheItem) adapter.getItem(position);
                Intent intent = new Intent();
                // A null result from isGuest sends the user to login. Any other value opens the
                // item page with share data attached.
                String aid = Utils.mContext.isGuest();
                if (aid == null){
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }else{
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", item.click_url);
                    intent.putExtra("needAlbc", "true");
                    ShareEntry shareEntry = new ShareEntry();
                    shareEntry.title = "57折APP-" + item.title;
                    shareEntry.image = item.pic_url;
                    shareEntry.url = "http://ios.shop.example/share/item.html?id=" + item.id;
                    // Items without a coupon get the rebate help page and a share text naming the
                    // rebate. Items with a coupon get coupon_url and a share text naming the
                    // reduction in jian.
                    if (item.hasCoupon == null) {
                        intent.putExtra("infoUrl", "http://ios.shop.example/item/help/" + item.id + ".html");
                        shareEntry.text = "现售价¥" + item.item_promo_price + "，买后返利" + item.rebate + "元";
                    } else {
                        intent.putExtra("hasCoupon", "true");
                        intent.putExtra("infoUrl", item.coupon_url);
                        shareEntry.text = "现售价¥" + item.item_promo_price + "【领券减" + item.jian + "元";
                    }
                    intent.putExtra("share", shareEntry);
                    getContext().startActivity(intent);
                }
            }
        });

        // Only a visible fragment loads right away. A hidden one records a pending change, which
        // setUserVisibleHint uses later.
        if (getUserVisibleHint()) {
            mSwipeRefreshLayout.setRefreshing(true);
            loadRemoteData();
        } else {
            isDataChanged = true;
        }
    }

    @Override
    public void setMenuVisibility(final boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Hides the whole page while its menu is not visible.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Restarts from page 1. The load runs only after initContent, because loadRemoteData uses
        // mSwipeRefreshLayout and mAdapter.
        mPage = 1;
        if (isInitContent) {
            loadRemoteData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the current mPage, which the last non-empty response has already advanced.
        loadRemoteData();
    }

    public void loadRemoteData() {
        // Pull-to-refresh is turned off while page 2 or later is loading. Each callback path
        // (data, end and error) turns it back on.
        if (mPage > 1) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        // For example, mTitle "女装" gives "fuzhuang" and mType "今日热销" gives "hotsale". With an
        // unmapped mTitle and mType the request uses "all" and "brand".
        String category = "all";
        if (categoryIndex.containsKey(mTitle)) {
            category = categoryIndex.get(mTitle);
        }
        String type = "brand";
        if (typeIndex.containsKey(mType)) {
            type = typeIndex.get(mType);
        }
        // The request runs on an IO thread. Callbacks come back on the main thread, so the adapter
        // and views can be changed directly.
        MyRetrofitManager.builder().getDazhelist(category, String.valueOf(mPage), type)
                .subscribeOn(Schedulers.io()) // 指定subscribe()发生在IO线程
                .observeOn(AndroidSchedulers.mainThread()) // 指定Subscriber的回调发生在主线程
                .map(new Func1<DazheList, DazheList>() {
                    @Override
                    public DazheList call(DazheList result) {
                        return result;
                    }
                }).subscribe(new Action1<DazheList>() {
            @Override
            public void call(DazheList result) {

                // After a refresh, mPage 1 replaces the list and becomes 2; the next load-more
                // appends page 2 and makes it 3. An empty page ends load-more and leaves mPage
                // unchanged.
                if (result.data.size() > 0) {
                    if (mPage == 1) {
                        mAdapter.setNewData(result.data);
                    } else {
                        mAdapter.addData(result.data);
                    }

                    mAdapter.loadMoreComplete();

                    mSwipeRefreshLayout.setEnabled(true);
                    mPage++;

                } else {
                    mAdapter.loadMoreEnd();
                    mSwipeRefreshLayout.setEnabled(true);
                }

                // Stops the spinner whether or not the page had data.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // mPage is not advanced on error, so a retry asks for the same page again.
                mAdapter.loadMoreFail();
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    public void statusChange()
    {
        // 可见时立即刷新，不可见时标记数据已变化，待可见时再刷新
        if (getUserVisibleHint()) {
            onRefresh();
        }else {
            isDataChanged = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is visible, its views are wired and a change is pending.
        // The flag is cleared before the refresh so one change triggers one load.
        if (getUserVisibleHint() && isInitContent && isDataChanged) {
            isDataChanged = false;
            // The spinner is shown here because onRefresh is called directly rather than by a
            // swipe gesture.
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        }
    }
}
