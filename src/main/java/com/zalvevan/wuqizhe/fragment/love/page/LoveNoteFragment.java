/*
 * Shows a paged, pull-to-refresh single-column list of favourite entries for the "type" argument,
 * drawn with the note layout. onCreateView binds the views and attaches the adapter. The lazy-init
 * hook runs initItems, which installs the load-more and refresh listeners and fetches page 1.
 * itemLoad requests page mPage, replaces the list on page 1 or appends on later pages, and moves
 * mPage forward only after a non-empty result. The spinner and the adapter's loading flag stop
 * refresh and load-more from overlapping, and onDestroyView cancels requests still outstanding.
 */
package com.zalvevan.wuqizhe.fragment.love.page;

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
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.LoveAdapter;
import com.zalvevan.wuqizhe.entry.LoveEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LoveNoteFragment extends BaseFragment {
    private AppHttpLoader mLoader = new AppHttpLoader();
    private LoveAdapter mAdapter = new LoveAdapter(R.layout.item_love_note);
    private String mType;
    /**
     * Starts at 0 and is set to 1 in initItems before the first request; the value 1 tells onNext
     * to replace the list.
     */
    private int mPage;
    // Requests still running when the view is destroyed are cancelled there.
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @BindView(R.id.refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.list)
    RecyclerView mRecycleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fulllist, container, false);

        // 实例化注解框架
        unbinder = ButterKnife.bind(this, view);

        // 保存参数到全局变量
        mType = getArguments().getString("type");

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecycleView.setLayoutManager(manager);
        // The adapter is owned by the fragment, so its entries outlive a destroyed and recreated
        // view.
        mRecycleView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Fetching is deferred until the base class signals lazy initialization.
        initItems();
    }

    public void initItems() {
        // 加载更多
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Ending a load-more that comes during a refresh keeps the two requests from both
                // changing the list.
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mAdapter.loadMoreEnd();
                }
                else {
                    itemLoad();
                }
            }
        }, mRecycleView);
        // 点击事件
        mAdapter.commonViewClickListener = commonViewClickListener;

        /** 刷新 **/
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(0xfc, 0x2b, 0x00));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh during a load-more only hides the spinner; the list and mPage are left
                // alone.
                if (mAdapter.isLoading()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                else {
                    // Page 1 makes onNext swap in the fresh first page in place of everything
                    // loaded so far.
                    mPage = 1;
                    itemLoad();
                }
            }
        });

        /** 请求网络数据 **/
        mSwipeRefreshLayout.setRefreshing(true);
        mPage = 1;
        // Because the spinner is on before this call, the load-more guard treats the first load as
        // a refresh.
        itemLoad();
    }

    public void itemLoad() {
        mLoader.getLoves(mType, mPage).subscribe(new Observer<List<LoveEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDestroyView can cancel this request while it is still pending.
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<LoveEntry> loveEntries) {

                // 判断数据是否为空
                if (loveEntries.size() == 0) {
                    // An empty page marks the end of the list, and mPage stays as it was;
                    // an empty first page also clears it.
                    if (mPage == 1) mAdapter.setNewData(loveEntries);
                    mAdapter.loadMoreEnd();
                }
                else {
                    // mPage still names the received page and advances after this branch; once
                    // page 1 has loaded, the next load-more asks for page 2.
                    if (mPage == 1) {
                        mAdapter.setNewData(loveEntries);
                    } else {
                        mAdapter.addData(loveEntries);
                    }
                    // Notifies the last size positions of the reported count: with 8 new entries
                    // and a count of 28, positions 20 to 27.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - loveEntries.size(), loveEntries.size());
                    // Re-enabled after each non-empty page so that the list end can trigger
                    // another load.
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.loadMoreComplete();
                    // 更新page
                    mPage++;
                }
                // 刷新完成
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                // Failure leaves mPage as it was, so the next attempt requests the same page
                // again.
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
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listener keeps scrolling from starting loads for the destroyed view.
        mAdapter.setOnLoadMoreListener(null, mRecycleView);
        // Unlike dispose, clear leaves the container usable, so requests made after the view is
        // recreated are still tracked.
        mDisposables.clear();
    }
}
