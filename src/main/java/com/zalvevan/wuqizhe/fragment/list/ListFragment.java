/*
 * Shows a titled, swipe-back list screen whose items are paged from the url argument, with
 * pull-to-refresh and a sortable header row. After the enter animation, initHeader adds an
 * activity grid if present, attaches the adapter and loads page 1. loadItems appends pages, resets
 * the list on page 1, and always clears the refresh spinner. Refresh and load-more check each
 * other's state so only one request path runs at a time. A sort change resets mPage to 1 and
 * reloads, and onDestroyView disposes all subscriptions.
 */
package com.zalvevan.wuqizhe.fragment.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.adapter.ItemAdapter;
import com.zalvevan.wuqizhe.entry.HeaderEntry;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.segment.SortHeaderListener;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The fragment is its own refresh listener; onRefresh reloads from page 1.
 */
public class ListFragment extends BaseSwipFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;
    @BindView(R.id.navigationTitle)
    TextView mNavigationTitle;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;

    public AppHttpLoader mLoader = new AppHttpLoader();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Created with the fragment rather than the view, so onCreateView reuses the same adapter
     * instance.
     */
    private ItemAdapter mAdapter = new ItemAdapter();

    /**
     * Next page to request, counted from 1; incremented after each non-empty page and reset to 1
     * for a refresh, re-sort or header load.
     */
    private int mPage = 1;

    private String mUrl;
    private String mTitle;
    private String mSort = "default";
    private String mOrder = "asc";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Header and item loading begin only once the enter animation has finished.
        initHeader();
    }

    private void initView(View view) {
        Bundle args = getArguments();
        mUrl = args.getString("url");
        mTitle = args.getString("title");
        // A blank or whitespace-only title falls back to a built-in default.
        if (StringUtils.isTrimEmpty(mTitle)) {
            mTitle = "最新优惠";
        }

        StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager(_mActivity);

        mRecyclerView.setLayoutManager(layoutManager);

        // Load-more stays off until the first non-empty page is added.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While pull-to-refresh is running, load-more is ended instead of sending a second
                // request.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.loadMoreEnd();
                } else {
                    loadItems();
                }
            }
        }, mRecyclerView);
        mAdapter.setSortHeaderListener(new SortHeaderListener() {
            @Override
            public void onStatusChanged(String sort, String order) {
                // Only a real change of sort or order reloads, starting again from page 1.
                if (!StringUtils.equals(mSort, sort) || !StringUtils.equals(mOrder, order)) {
                    mSort = sort;
                    mOrder = order;
                    mRecyclerView.scrollToPosition(2);
                    mPage = 1;
                    loadItems();
                }
            }
        });
        mAdapter.setOnItemClickListener(commonItemClickListener);

        /**
         * Init refresh colors
         */
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(252, 43, 0));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows at once and loadItems turns it off on success or failure.
        mSwipeRefreshLayout.setRefreshing(true);


        initNavigation();
    }

    private void initNavigation() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _mActivity.onBackPressed();
            }
        });

        mNavigationTitle.setText(mTitle);
    }

    public void initHeader() {
        mLoader.getListHeader(mUrl, "header").subscribe(new Observer<HeaderEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(HeaderEntry headerEntry) {
                // Only the activity section of the header is used here, shown as an image grid.
                if (headerEntry.activity != null && headerEntry.activity.size() > 0) {
                    setGrid(headerEntry.activity);
                }
                mRecyclerView.setAdapter(mAdapter);
                mPage = 1;
                loadItems();
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError");
                mRecyclerView.setAdapter(mAdapter);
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
            public void onNext(List<ItemEntry> itemEntries) {
                if (itemEntries.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    // On page 1 the adapter data is reset and the sort header row goes first, so a
                    // refresh replaces the list.
                    if (mPage == 1) {
                        mAdapter.setNewData(null);
                        mAdapter.addData(ItemEntry.newSortHeader());
                    }
                    mAdapter.addData(itemEntries);
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - itemEntries.size(), itemEntries.size());
                    mAdapter.loadMoreComplete();
                    mPage++;
                }
                // Cleared for empty and non-empty pages alike, ending both the first load and a
                // pull-to-refresh.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                mSwipeRefreshLayout.setRefreshing(false);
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
        // A refresh during a load-more request is dropped; otherwise page 1 is reloaded to replace
        // the list.
        if (mAdapter.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {
            mPage = 1;
            loadItems();
        }
    }

    public void setGrid(List<ImageEntry> items) {
        RecyclerView header = (RecyclerView) getLayoutInflater().inflate(R.layout.item_recycle, (ViewGroup) mRecyclerView.getParent(), false);
        header.setLayoutManager(new FlexboxLayoutManager(_mActivity));
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(items);
        header.setAdapter(adapter);
        adapter.setOnItemClickListener(commonItemClickListener);
        mAdapter.addHeaderView(header);
    }

    /**
     * The argument keys must match those initView reads; a blank title gets the default there.
     */
    public static ListFragment newInstance(String url, String title) {

        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("title", title);
        ListFragment fragment = new ListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending header and item requests so their callbacks no longer reach the
        // destroyed view.
        mDisposables.clear();
    }
}
