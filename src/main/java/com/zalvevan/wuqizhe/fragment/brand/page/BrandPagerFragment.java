/*
 * Shows one brand listing page for the URL passed in the fragment arguments. The page is a
 * RecyclerView with pull-to-refresh and load-more. onLazyInitView starts initHeader, which turns
 * the header response into header views (banner, grids, category grid, scroll list). Whether that
 * request succeeds or fails, it then loads brand page 1 through loadItems. Later pages come from
 * the adapter's load-more callback, and page 1 is reloaded by pull-to-refresh or by reselecting
 * the brand tab. mPage, mScrollTotal and the adapter are shared by all these paths, and
 * onDestroyView cancels requests and detaches the listeners that were set up in onCreateView.
 */
package com.zalvevan.wuqizhe.fragment.brand.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.BrandAdapter;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.adapter.ScrollAdapter;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.HeaderEntry;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.entry.ScrollEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.event.TabReSelectedEvent;
import com.zalvevan.wuqizhe.ext.GlideImageLoader;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.BaseFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class BrandPagerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.list)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    // 页面链接
    private String mUrl;

    /**
     * Fetches the header sections and the paged brand lists; every subscription it returns is
     * added to mDisposables.
     */
    private AppHttpLoader mLoader = new AppHttpLoader();
    // 品牌列表的adapter
    private BrandAdapter mAdapter = new BrandAdapter();
    /**
     * The next page number to request; it moves on only after a non-empty page arrives, so a
     * failed or empty request asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Running sum of vertical scroll deltas, where a value above zero means the list has moved
     * down from the top; onTabSelectedEvent reads it to choose between scrolling up and reloading.
     */
    private int mScrollTotal = 0;
    // Requests still running when the view is destroyed are cancelled there.
    private final CompositeDisposable mDisposables = new CompositeDisposable();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fulllist, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Assumes the fragment was created with an arguments Bundle holding "url"; without it
        // getArguments() is null and this line throws.
        mUrl = getArguments().getString("url");

        // Registration is scoped to the hosting activity and is matched by the unregister in
        // onDestroyView, so a recreated view never registers twice.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down adds positive dy and scrolling up subtracts it. The smooth scroll
                // in scrollToTop therefore brings the total back toward zero without an explicit
                // reset.
                mScrollTotal += dy;
            }
        });

        mAdapter.setOnItemClickListener(commonItemClickListener);
        // 数据加载前先关闭加载更多
        mAdapter.setEnableLoadMore(false);
        // 滑到底部时触发加载新数据
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The initial header and page-1 load runs with the spinner showing, so a load-more
                // fired during it is closed instead of requesting the same page a second time.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    // 刚开始的时候 是在刷新 不去继续加载
                    mAdapter.loadMoreEnd();
                } else {
                    loadItems();
                }
            }
        }, mRecycleView);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfc, 0x2b, 0));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is cleared only when loadItems' request ends, or by onRefresh and the tab
        // handler while a load is running.
        mSwipeRefreshLayout.setRefreshing(true);
        Logger.i("我被重新创建了");
        return view;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        this.initHeader();
    }

    /**
     * Each non-empty section becomes a header view, added in the order banner, grid, category,
     * scroll, activity, so they appear above the brand items in that order. The activity list
     * reuses setGrid's flexbox layout.
     */
    public void initHeader() {

        mLoader.getListHeader(this.mUrl, "header").subscribe(new Observer<HeaderEntry>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HeaderEntry entry) {
                Logger.i(new Gson().toJson(entry));
                if (entry.banner != null && entry.banner.size() > 0) {
                    setBanner(entry.banner);
                }

                if (entry.grid != null && entry.grid.size() > 0) {
                    setGrid(entry.grid);
                }

                if (entry.category != null && entry.category.size() > 0) {
                    setCategory(entry.category);
                }
                if (entry.scroll != null && entry.scroll.size() > 0) {
                    setScroll(entry.scroll);
                }
                if (entry.activity != null && entry.activity.size() > 0) {
                    setGrid(entry.activity);
                }
                Logger.i("onNext" + mRecycleView.getAdapter());
                // The adapter is attached only once the header views exist, and only if no adapter
                // is set yet, so a repeat header load does not reset the list.
                if (mRecycleView.getAdapter() == null) {
                    mRecycleView.setAdapter(mAdapter);
                }
                // Page 1 replaces the list contents in loadItems, so any earlier items are dropped
                // rather than appended to.
                mPage = 1;
                loadItems();
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError:" + e.getMessage());
                // A failed header request still shows the brand list, just without header views.
                if (mRecycleView.getAdapter() == null) {
                    mRecycleView.setAdapter(mAdapter);
                }
                mPage = 1;
                loadItems();
            }

            @Override
            public void onComplete() {
                Logger.i("onComplete");
            }
        });
    }

    /**
     * Requests page mPage. Page 1 replaces the adapter data and later pages append to it. For
     * example, 20 items for page 1 are set as new data and mPage becomes 2; the next load-more
     * asks for page 2.
     */
    public void loadItems() {
        mLoader.getBrands(mUrl, mPage).subscribe(new Observer<List<BrandEntry>>() {

            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<BrandEntry> entries) {
                int size = entries.size();
                // An empty page ends load-more and leaves mPage unchanged; an empty first page also
                // clears the list.
                if (size == 0) {
                    if (mPage == 1) mAdapter.setNewData(entries);
                    mAdapter.loadMoreEnd();
                } else {
                    if (mPage == 1) {
                        mAdapter.setNewData(entries);
                    } else {
                        mAdapter.addData(entries);
                    }
                    //每次数据加载完成，调用setEnableLoadMore(true);
                    mAdapter.setEnableLoadMore(true);
                    // Refreshes the last entries.size() positions counted back from the adapter's
                    // item count, which covers the block that was just set or appended.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - entries.size(), entries.size());
                    mAdapter.loadMoreComplete();
                    // Incremented only after the data is in the adapter, so the next load-more
                    // asks for the following page.
                    mPage++;
                }
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // mPage is left unchanged, so the adapter's retry asks for the same page again.
                mAdapter.loadMoreFail();
                Toasty.error(_mActivity, "网络异常，请稍后再试").show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Override
    public void onRefresh() {

        // A load-more request is already running and both requests would change mPage, so the pull
        // gesture is cancelled instead of starting a second request.
        if (mAdapter.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mPage = 1;
            loadItems();
        }
    }

    /**
     * 再次点击当前tab时触发
     * 已经滚动过就回到顶部，否则重新加载第一页
     */
    @Subscribe
    public void onTabSelectedEvent(TabReSelectedEvent event) {
        // Only a reselect of the brand tab affects this page.
        if (event.position != MainFragment.BRAND)
            return;

        if ((mScrollTotal > 0)) {
            scrollToTop();
        } else {
            // Uses the same guard as onRefresh: while a load-more is running, the spinner is
            // cleared and no page-1 reload starts.
            if (mAdapter.isLoading()) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage = 1;
                loadItems();
            }
        }

    }

    /**
     * 列表滚动到顶部
     */
    private void scrollToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    /**
     * Splits the entries into parallel image and title lists, so index i of each belongs to the
     * same slide.
     */
    public void setBanner(List<TitleImageEntry> bannerEntries) {
        List<String> banners = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (TitleImageEntry entry : bannerEntries) {
            banners.add(entry.image);
            titles.add(entry.title);
        }

        // Inflating against the list's parent gives the banner matching layout params without
        // attaching it there; it is attached only as an adapter header.
        Banner banner = (Banner) getLayoutInflater().inflate(R.layout.item_cycle, (ViewGroup) mRecycleView.getParent(), false);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(3);
        // Height is half the screen width; for example, a 1080-pixel-wide screen gives a 540-pixel
        // banner.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.5)));
        banner.setImages(banners);
        banner.setBannerTitles(titles);
        banner.start();

        mAdapter.addHeaderView(banner);
    }

    public void setGrid(List<ImageEntry> entries) {

        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        // FlexboxLayoutManager wraps the images onto as many rows as their widths need, with no
        // fixed column count.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(_mActivity));
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(entries);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    public void setScroll(List<ScrollEntry> scrollEntries) {
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        ScrollAdapter adapter = new ScrollAdapter();
        adapter.setNewData(scrollEntries);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    public void setCategory(List<TitleImageEntry> entries) {
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        // Four columns; for example, nine categories fill two full rows and leave one item on a
        // third.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        TitleImageAdater adapter = new TitleImageAdater();
        adapter.setNewData(entries);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters before the view is gone so tab reselect events no longer reach a fragment
        // with no views.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        // clear() disposes the running header and page requests and keeps the container usable, so
        // a recreated view can add new subscriptions to it.
        mDisposables.clear();
        // The adapter outlives the view as a field, so its load-more binding to the old
        // RecyclerView is dropped here.
        mAdapter.setOnLoadMoreListener(null, mRecycleView);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
    }
}
