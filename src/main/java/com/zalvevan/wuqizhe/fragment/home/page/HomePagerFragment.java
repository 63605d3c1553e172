/*
 * Shows one home tab: a list loaded from the URL passed in the arguments, topped by header views
 * from a header request and followed by paged items with a sort row, pull-to-refresh and
 * load-more. initHeader runs first and, whether it succeeds or fails, attaches mAdapter and calls
 * loadItems for page one. loadItems reads the shared mPage, mSort and mOrder, and advances mPage
 * after each non-empty page. Refresh, sort changes and tab reselection all reset mPage to 1 and
 * reload. Every subscription goes into mDisposables, which onDestroyView clears.
 */
package com.zalvevan.wuqizhe.fragment.home.page;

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
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.adapter.ItemAdapter;
import com.zalvevan.wuqizhe.adapter.ScrollAdapter;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.HeaderEntry;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.entry.ScrollEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.event.TabReSelectedEvent;
import com.zalvevan.wuqizhe.ext.GlideImageLoader;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.NetworkBaseFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.segment.SortHeaderListener;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

public class HomePagerFragment extends NetworkBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.list)
    RecyclerView mRecycleView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * Holds the sort header row and item rows; header views are added to it before it is attached
     * to mRecycleView.
     */
    private ItemAdapter mAdapter;
    private AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * Collects every request subscription so onDestroyView can dispose any still in flight.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private String mUrl;

    /**
     * One-based page number of the next request; 1 means the response replaces the list instead of
     * appending to it.
     */
    private int mPage = 1;
    /**
     * Net vertical scroll since creation; 0 or less is treated as being at the top.
     */
    private int mScrollTotal = 0;
    /**
     * Sort key and order sent with every item request; the sort header row changes them.
     */
    private String mSort = "default";
    private String mOrder = "asc";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fulllist, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Registers for activity-scoped events so onTabSelectedEvent receives tab reselections;
        // onDestroyView unregisters.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        initDelegate(rootView);
        return rootView;
    }

    private void initDelegate(View rootView) {
        // The fragment must be created with arguments holding "url", or getArguments() returns
        // null here.
        mUrl = getArguments().getString("url");

        StickyHeadersLinearLayoutManager<ItemAdapter> layoutManager = new StickyHeadersLinearLayoutManager<ItemAdapter>(_mActivity);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
               // dy is positive when scrolling down and negative when scrolling up, so scrolling
               // down 300 and back up 300 returns the total to 0.
               mScrollTotal +=dy;
            }
        });

        mAdapter = new ItemAdapter();
        // Load-more stays off until the first non-empty page arrives and loadItems enables it.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a pull-to-refresh request runs, load-more is ended so two requests don't
                // race for the same page.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.loadMoreEnd();
                } else {
                    loadItems();
                }
            }
        }, mRecycleView);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list holds ItemEntry objects, which are read here as BaseEntry so
                // remoteAction can act on them.
                BaseEntry info = (BaseEntry) adapter.getData().get(position);
                remoteAction(info);
            }
        });
        mAdapter.setSortHeaderListener(new SortHeaderListener() {
            @Override
            public void onStatusChanged(String sort, String order) {
                // Reloads only when sort or order actually changes, so tapping the current state
                // again sends no request.
                if (!(StringUtils.equals(mSort, sort) && StringUtils.equals(mOrder, order))) {
                    mSort = sort;
                    mOrder = order;
                    mRecycleView.scrollToPosition(2);
                    // Resetting to page 1 makes loadItems clear the old rows and insert a fresh
                    // sort header.
                    mPage = 1;
                    loadItems();
                }
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfc, 0x2b, 0));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows from creation until the first loadItems response or error clears it.
        mSwipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        Logger.i("onLazyInitView");
        // Loading starts from the lazy-init hook rather than onCreateView.
        onNetworkAvaliable();
    }

    @Override
    public void initView() {
        Logger.i("initView");
        initHeader();
    }

    public void initHeader() {
        // Each non-empty section becomes one header view, added in this order: banner, grid,
        // category, activity, scroll. The activity section reuses the grid layout.
        mLoader.getListHeader(mUrl, "header").subscribe(new Observer<HeaderEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HeaderEntry entry) {
                Logger.i(new Gson().toJson(entry));
                if (entry.banner !=null && entry.banner.size()>0){
                    setBanner(entry.banner);
                }
                if (entry.grid !=null && entry.grid.size()>0){
                    setGrid(entry.grid);
                }
                if (entry.category !=null && entry.category.size()>0){
                    setCategory(entry.category);
                }
                if (entry.activity !=null && entry.activity.size()>0){
                    setGrid(entry.activity);
                }
                if (entry.scroll !=null && entry.scroll.size()>0){
                    setScroll(entry.scroll);
                }
                // The adapter is attached only after all header views are added, so the headers
                // appear together with the list.
                mRecycleView.setAdapter(mAdapter);
                mPage = 1;
                loadItems();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A header failure still shows the list, just without header views.
                mRecycleView.setAdapter(mAdapter);
                loadItems();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadItems() {
        mLoader.getItems(mUrl, mPage, mSort, mOrder).subscribe(new Observer<List<ItemEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<ItemEntry> data) {
                // An empty page ends load-more and leaves the rows and mPage unchanged, so no
                // further pages are requested.
                final int size = data.size();
                if (size == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // For page 1 with 20 items, the list becomes the sort header plus 20 rows, and
                    // mPage becomes 2.
                    if(mPage == 1){
                        mAdapter.setNewData(null);
                        mAdapter.addData(ItemEntry.newSortHeader());
                    }
                    mAdapter.addData(data);
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - size, size);
                    mAdapter.loadMoreComplete();

                    // mPage advances only after a non-empty page, so a failed request retries the
                    // same page.
                    mPage++;
                }
                // Clears the refresh spinner on both the empty and the non-empty path.
                mSwipeRefreshLayout.setRefreshing(false);
            }
            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Marks load-more as failed and leaves mPage unchanged, so the next load-more
                // request asks for the same page again.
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
        // If a load-more request is in flight, the refresh gesture is cancelled rather than
        // starting a second request.
        if(mAdapter.isLoading()){
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mPage = 1;
            loadItems();
        }
    }

    // Re-selecting the first tab reloads the list when already at the top, otherwise scrolls back to the top.
    @Subscribe
    public void onTabSelectedEvent(TabReSelectedEvent event) {
        // Reselections of tabs other than HOME are ignored.
        if (event.position != MainFragment.HOME){
            return;
        }
        // At the top the list reloads from page 1; otherwise it scrolls up, and the scroll
        // listener brings mScrollTotal back to 0.
        if(mScrollTotal <=0){
            if(mAdapter.isLoading()){
                mSwipeRefreshLayout.setRefreshing(false);
            } else {
                mPage = 1;
                loadItems();
            }
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    /**
     * Builds two parallel lists whose indexes match those of list, so a banner click position maps
     * back to the same entry.
     */
    public void setBanner(final List<TitleImageEntry> list){
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for(TitleImageEntry entry : list){
            images.add(entry.image);
            titles.add(entry.title);
        }
        // Inflates with the list's parent only to get matching layout params, without attaching;
        // the adapter takes the view as a header.
        Banner banner = (Banner) getLayoutInflater().inflate(R.layout.item_cycle, (ViewGroup) mRecycleView.getParent(), false);
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(3);
        // Height is half the screen width, so a 1080 px wide screen gives a 540 px banner.
        banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(ScreenUtils.getScreenWidth()*0.5)));
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BaseEntry info = list.get(position);
                remoteAction(info);
            }
        });
        banner.start();
        // The banner is started before it is added as a header.
        mAdapter.addHeaderView(banner);
    }

    /**
     * A flexbox layout lets the images wrap across rows; the click listener is the same one the
     * other header lists use.
     */
    public void setGrid(final List<ImageEntry> list){
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        recyclerView.setLayoutManager(new FlexboxLayoutManager(_mActivity));
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(list);
        adapter.setOnItemClickListener(commonItemClickListener);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    /**
     * Scroll entries are shown in a vertical linear list.
     */
    public void setScroll(final List<ScrollEntry> list){
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        ScrollAdapter adapter = new ScrollAdapter();
        adapter.setNewData(list);
        adapter.setOnItemClickListener(commonItemClickListener);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    public void setCategory(final List<TitleImageEntry> list){
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        // Category entries are laid out in four columns.
        recyclerView.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        TitleImageAdater adapter = new TitleImageAdater();
        adapter.setNewData(list);
        adapter.setOnItemClickListener(commonItemClickListener);
        recyclerView.setAdapter(adapter);
        mAdapter.addHeaderView(recyclerView);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so no tab events arrive once the views are gone.
        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        if (mAdapter != null) {
            // Detaches the listeners that hold references to this fragment.
            mAdapter.setOnLoadMoreListener(null, mRecycleView);
        }
        if (mSwipeRefreshLayout!=null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
        // Disposes any pending requests so their callbacks don't touch destroyed views; clear()
        // leaves the container reusable if the view is created again.
        mDisposables.clear();
    }
}
