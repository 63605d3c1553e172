/*
 * Shows a two-column staggered grid of notes, fetched page by page from the URL in the fragment's
 * "url" argument, with pull-to-refresh and load-more. Loading starts when the enter animation
 * ends. initItems installs the refresh and load-more listeners, shows the spinner and calls
 * itemLoad. itemLoad requests page mPage; a page-1 result replaces the list, any later page is
 * appended, and mPage then advances. Refresh and load-more each back off while the other is
 * running, so only one request at a time moves mPage. Every subscription goes into mDisposables,
 * which is cleared with the view.
 */
package com.zalvevan.wuqizhe.fragment.note.page;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.NoteAdapter;
import com.zalvevan.wuqizhe.entry.NoteEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class NotePagerFragment extends BaseFragment {
    private AppHttpLoader mLoader = new AppHttpLoader();
    private NoteAdapter mAdapter = new NoteAdapter();
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycleView;
    /**
     * Next page to request. It is reset to 1 on entry and on refresh, and it advances only after a
     * non-empty page arrives. An empty or failed response therefore leaves it pointing at the same
     * page.
     */
    private int mPage = 1;//页数
    private String mUrl;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fulllist, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must have been set and must carry a "url" string; itemLoad passes it to
        // every request.
        mUrl = getArguments().getString("url");


        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(commonItemClickListener);
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        //加载
        mPage = 1;
        initItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the load-more callback from the destroyed list. clear() disposes pending
        // requests so their callbacks never touch the old views, and it keeps the container usable
        // for a later view.
        mAdapter.setOnLoadMoreListener(null, mRecycleView);
        mDisposables.clear();
    }

    public void initItems() {
        //加载更多加载相关设置
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // While a pull-to-refresh is running, the load-more is ended instead of fetched,
                // so two requests never race on mPage.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.loadMoreEnd();
                } else {
                    itemLoad();
                }
            }
        }, mRecycleView);

        //下拉刷新相关设置
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfc, 0x2b, 0x00));//刷新进度条的颜色
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {


                // While a load-more is in flight, the refresh is dropped by hiding the spinner
                // again.
                if (mAdapter.isLoading()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    mPage = 1;
                    itemLoad();
                }
            }
        });

        // The spinner is turned off again in onNext, both for an empty page and for a filled one,
        // and in onError.
        mSwipeRefreshLayout.setRefreshing(true);
        // First load; onEnterAnimationEnd has just set mPage to 1.
        itemLoad();

    }

    public void itemLoad() {
        mLoader.getNotes(mUrl, mPage).subscribe(new Observer<List<NoteEntry>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposables.add(disposable);
            }

            @Override
            public void onNext(List<NoteEntry> list) {

                // An empty page tells the adapter there is no more data, and mPage stays put.
                if (list.size() == 0) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mPage == 1) {
                        mAdapter.setNewData(list);
                    } else {
                        mAdapter.addData(list);
                    }
                    // Marks the last list.size() positions of getItemCount(). For example, with 25
                    // items counted and 10 received, positions 15 to 24 are refreshed.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - list.size(), list.size());
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                    mPage++;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable throwable) {
                mSwipeRefreshLayout.setRefreshing(false);
                // Shows the adapter's failed load-more state; mPage is unchanged, so the next
                // attempt asks for the same page.
                mAdapter.loadMoreFail();
                Toasty.error(_mActivity, "网络异常，请稍后再试").show();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
