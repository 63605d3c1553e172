/*
 * Shows a paged, sortable list whose endpoint comes from the url argument, topped by header views
 * built from a separate header request. On the first lazy init, initHeader turns each non-empty
 * header section into a nested header view. It then attaches the adapter and starts loadItems at
 * page 1. loadItems appends each page, and a page-1 load resets the list behind a sort header row.
 * The load-more, sort-change and item-tap callbacks all go through the shared mPage, mSort and
 * mOrder state. Every subscription goes into mDisposables, which onDestroyView clears.
 */
package com.zalvevan.wuqizhe.fragment.jiu.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zalvevan.wuqizhe.ext.GlideImageLoader;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipPageFragment;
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

public class JiuPagerFragment extends BaseSwipPageFragment {

    /**
     * Set by ButterKnife in onCreateView and set back to null when the unbinder runs.
     */
    @BindView(R.id.list)
    RecyclerView mRecycleView;

    private AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * Collects every header and item subscription so onDestroyView can dispose them together;
     * clear() leaves it usable if the view is rebuilt.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private ItemAdapter mAdapter;


    /**
     * Next page to request, counted from 1; it grows only after a non-empty page arrives and is
     * reset to 1 before any load meant to replace the list.
     */
    private int mPage = 1;
    /**
     * Running vertical scroll offset in pixels, summed from each dy; scrolling down 120 then up 40
     * leaves 80.
     */
    private int mScrollTotal = 0;

    private String mUrl;
    /**
     * Sort key and direction sent with every item request; only the sort header listener changes
     * them.
     */
    private String mSort  = "default";
    private String mOrder = "asc";

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiu_pager, container, false);
        // Binding must precede initView, which uses mRecycleView straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The url argument is the endpoint for both the header and the item requests.
        mUrl = getArguments().getString("url");
        StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager(_mActivity);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mScrollTotal += dy;
            }
        });

        mAdapter = new ItemAdapter();
        // Load-more stays off until loadItems adds the first non-empty page.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadItems();
            }
        },mRecycleView);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                BaseEntry baseEntry=(BaseEntry)baseQuickAdapter.getData().get(position);
                remoteAction(baseEntry);
            }
        });

        // Only a real change of sort or order reloads; resetting to page 1 makes loadItems rebuild
        // the list from the sort header instead of appending.
        mAdapter.setSortHeaderListener(new SortHeaderListener() {
            @Override
            public void onStatusChanged(String sort, String order) {
                if (!StringUtils.equals(mSort, sort) || !StringUtils.equals(mOrder, order)) {
                    mSort = sort;
                    mOrder = order;
                    mRecycleView.scrollToPosition(2);
                    mPage = 1;
                    loadItems();
                }
            }
        });

        mAdapter.setOnItemClickListener(commonItemClickListener);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Header loading waits for lazy init, so nothing is requested until this page first
        // initialises.
        initHeader();
    }

    public void initHeader() {
        // Both success and failure attach the adapter and load page 1, so a failed header request
        // still shows the list, only without header views.
        mLoader.getListHeader(mUrl, "header").subscribe(new Observer<HeaderEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HeaderEntry headerEntry) {
                if (headerEntry.banner != null && headerEntry.banner.size() > 0) {
                    setBanner(headerEntry.banner);
                }
                if (headerEntry.grid != null && headerEntry.grid.size() > 0) {
                    setGrid(headerEntry.grid);
                }
                if (headerEntry.category != null && headerEntry.category.size() > 0) {
                    setCategory(headerEntry.category);
                }
                if (headerEntry.scroll != null && headerEntry.scroll.size() > 0) {
                    setScroll(headerEntry.scroll);
                }
                if (headerEntry.activity != null && headerEntry.activity.size() > 0) {
                    // Activity entries reuse the image grid and are added after the scroll
                    // section, so headers appear in the order of these checks.
                    setGrid(headerEntry.activity);
                }

                // Attaching only after the headers are added lets the list appear with them
                // already in place.
                mRecycleView.setAdapter(mAdapter);
                mPage = 1;
                loadItems();
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError");
                mRecycleView.setAdapter(mAdapter);
                loadItems();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public void loadItems() {
        // Fetches page mPage with the current sort and order; callers set mPage to 1 first when
        // the list must be replaced.
        mLoader.getItems(mUrl, mPage, mSort, mOrder).subscribe(new Observer<List<ItemEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<ItemEntry> itemEntries) {
                // An empty page ends paging and leaves mPage as it was.
                if (itemEntries.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // On page 1 the adapter data is reset and the sort header row goes first, so a
                    // re-sort rebuilds the list rather than extending it.
                    if (mPage == 1) {
                        mAdapter.setNewData(null);
                        mAdapter.addData(ItemEntry.newSortHeader());
                    }
                    mAdapter.addData(itemEntries);
                    mAdapter.setEnableLoadMore(true);
                    // Range is counted back from the end: a getItemCount of 23 after adding 20
                    // entries covers positions 3 through 22.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - itemEntries.size(), itemEntries.size());
                    mAdapter.loadMoreComplete();
                    // Advanced only after success, so a failed request is retried with the same
                    // page number.
                    mPage++;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Marks the load-more row as failed; mPage is unchanged, so retrying asks for the
                // same page.
                mAdapter.loadMoreFail();
                Toasty.error(_mActivity, "网络异常，请稍后再试").show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void scrollToTop() {
        mRecycleView.smoothScrollToPosition(0);
    }

    /**
     * Images and titles are collected in list order, so a banner click position indexes straight
     * back into list to find the entry for its action.
     */
    public void setBanner(final List<TitleImageEntry> list) {

        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (TitleImageEntry image : list) {
            images.add(image.image);
            titles.add(image.title);
        }
        // Inflated against the list's parent to get layout params but not attached; the adapter
        // hosts it as a header view.
        Banner header = (Banner) getLayoutInflater().inflate(R.layout.item_cycle, (ViewGroup) mRecycleView.getParent(), false);
        header.setImageLoader(new GlideImageLoader());
        header.setBannerStyle(3);
        // Height is half the screen width, for example 540 px on a 1080 px-wide screen.
        header.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.5)));
        header.setImages(images);
        header.setBannerTitles(titles);
        header.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BaseEntry baseEntry = list.get(position);
                remoteAction(baseEntry);
            }
        });
        // Playback is started only after the images, titles and click listener are set.
        header.start();
        mAdapter.addHeaderView(header);
    }

    /**
     * Image entries go into a nested flexbox list that is added as one header view; taps go to the
     * shared click listener.
     */
    public void setGrid(List<ImageEntry> items) {
        RecyclerView header = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        header.setLayoutManager(new FlexboxLayoutManager(_mActivity));
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(items);
        header.setAdapter(adapter);
        adapter.setOnItemClickListener(commonItemClickListener);
        mAdapter.addHeaderView(header);
    }

    /**
     * Scroll entries go into a nested vertical list that is added as one header view.
     */
    public void setScroll(List<ScrollEntry> items) {
        RecyclerView header = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        header.setLayoutManager(new LinearLayoutManager(_mActivity));
        ScrollAdapter adapter = new ScrollAdapter();
        adapter.setNewData(items);
        adapter.setOnItemClickListener(commonItemClickListener);
        header.setAdapter(adapter);
        mAdapter.addHeaderView(header);
    }

    /**
     * Category entries fill a four-column grid, so eight entries make two rows.
     */
    public void setCategory(List<TitleImageEntry> items) {
        RecyclerView header = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecycleView.getParent(), false);
        header.setLayoutManager(new GridLayoutManager(_mActivity, 4));
        TitleImageAdater adapter = new TitleImageAdater();
        adapter.setNewData(items);
        adapter.setOnItemClickListener(commonItemClickListener);
        header.setAdapter(adapter);
        mAdapter.addHeaderView(header);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            // Detaching load-more and disposing pending requests stops callbacks from reaching the
            // destroyed view.
            mAdapter.setOnLoadMoreListener(null, mRecycleView);
        }
        mDisposables.clear();
    }
}
