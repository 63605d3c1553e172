/*
 * Builds its screen in onCreateView, which binds views, registers on the activity-scoped bus and
 * attaches the scroll, load-more and refresh listeners. The first fetch waits for onLazyInitView.
 * loadItems is the single fetch path for refresh, load-more and tab reselection, and mPage is the
 * state they share: it is reset to 1 for a reload and incremented after each non-empty page.
 * mScrollTotal follows the list's vertical offset so that reselecting the tab either reloads or
 * scrolls up. onDestroyView disposes outstanding requests and removes the bus and listener
 * registrations.
 */
package com.zalvevan.wuqizhe.fragment.user.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.GendanAdapter;
import com.zalvevan.wuqizhe.entry.OrderEntry;
import com.zalvevan.wuqizhe.event.TabReSelectedEvent;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipPageFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import org.greenrobot.eventbus.Subscribe;

/**
 * Tab page listing OrderEntry items from getGendans for the "type" argument, with pull-to-refresh
 * and load-more paging from page 1.
 */
public class GendanPagerFragment extends BaseSwipPageFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycleView;

    private AppHttpLoader mLoader = new AppHttpLoader();
    private GendanAdapter mAdapter = new GendanAdapter();
    private String mType;
    /**
     * Page number sent with the next request. It is unchanged by errors and empty results, so a
     * retry fetches the same page.
     */
    private int mPage = 1;
    /**
     * Net vertical scroll in pixels from the scroll listener. A value of 0 or less counts as being
     * at the top.
     */
    private int mScrollTotal = 0;
    /**
     * Tracks request subscriptions for cancelling in onDestroyView. clear() leaves the container
     * usable for a recreated view.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fulllist, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Throws if the fragment was created without an arguments bundle.
        mType = getArguments().getString("type");

        // Balanced by unregister in onDestroyView. Registering the same subscriber twice makes
        // EventBus throw.
        EventBusActivityScope.getDefault(_mActivity).register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is signed, so 500 down and 200 up leave a total of 300.
                mScrollTotal += dy;
            }
        });
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(commonItemClickListener);
        // Enabled only after the first non-empty page, so an empty list never requests page 2.
        mAdapter.setEnableLoadMore(false);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // A pull-to-refresh is replacing the data, so no further page is appended during
                // it.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.loadMoreEnd();
                } else {
                    loadItems();
                }
            }

        }, mRecycleView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(252, 43, 0));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Shown until the first response from onLazyInitView's loadItems clears it.
        mSwipeRefreshLayout.setRefreshing(true);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        mPage = 1;
        loadItems();
    }

    public void loadItems() {
        mLoader.getGendans(mType, mPage).subscribe(new Observer<List<OrderEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<OrderEntry> value) {
                Logger.i(new Gson().toJson(value));

                // An empty first page clears any old rows. An empty later page ends load-more
                // without moving mPage.
                if (value.size() == 0) {
                    if (mPage == 1) mAdapter.setNewData(value);
                    mAdapter.loadMoreEnd();
                } else {
                    // Page 1 replaces the list and later pages are appended.
                    if (mPage == 1) {
                        mAdapter.setNewData(value);
                    } else {
                        mAdapter.addData(value);
                    }

                    mAdapter.setEnableLoadMore(true);
                    // Covers the newest value.size() positions, e.g. 8 items after a batch of 4
                    // gives positions 4 to 7.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - value.size(), value.size());
                    mAdapter.loadMoreComplete();
                    // After page 1 returns rows, mPage is 2, so the next load-more asks for page
                    // 2.
                    mPage++;
                }
                // Both branches reach this, so the spinner always stops on a response.
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // mPage is not advanced, so a retry asks for the page that failed.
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
        // Ignores the pull while load-more is running, so a reset to page 1 cannot overlap an
        // append.
        if (mAdapter.isLoading()) {
            mSwipeRefreshLayout.setRefreshing(false);
        } else {

            mPage = 1;
            loadItems();
        }
    }

    // Reselecting the tab reloads when the list is at the top, otherwise scrolls back up
    @Subscribe
    public void onTabSelectedEvent(TabReSelectedEvent event) {
        if (event.position != 0) return;

        if (mScrollTotal <= 0) {
            // A reload is not started if load-more or a refresh is already running. This path does
            // not raise the spinner itself.
            if (mAdapter.isLoading()) {
                mSwipeRefreshLayout.setRefreshing(false);
            } else if (!mSwipeRefreshLayout.isRefreshing()) {
                mPage = 1;
                loadItems();
            }
        } else {
            scrollToTop();
        }
    }

    private void scrollToTop() {

        // The scroll listener lowers mScrollTotal as the list moves back up.
        mRecycleView.smoothScrollToPosition(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes pending requests so their callbacks do not reach views that belonged to this
        // view.
        mDisposables.clear();

        EventBusActivityScope.getDefault(_mActivity).unregister(this);
        // Detaches the load-more callback that refers back to this fragment.
        mAdapter.setOnLoadMoreListener(null, mRecycleView);
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setOnRefreshListener(null);
        }
    }
}
