/*
 * Shows brand-sale entries from the remote brand list in a one-column list with pull-to-refresh
 * and load-more paging. onCreate sets the title and calls initContent, which wires the views and
 * starts the first load. onRefresh and onLoadMoreRequested both go through loadRemoteData and
 * share mPage: a refresh sets it to 1, and each non-empty page adds one. Page 1 replaces the
 * adapter data and later pages are appended. Tapping an entry opens CWebActivity with its URL and
 * share details.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalvevan.wuqizhe.adapter.BrandItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.fragment.TitleFragment;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandActivity extends FragmentActivity implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private BrandItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Page number the next request asks for. It only grows after a non-empty page arrives, so an
     * empty or failed page is asked for again with the same number.
     */
    private int mPage = 1;
    public TitleFragment mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        // Looked up after setContentView, so the layout that holds brand_title is already
        // inflated.
        mTitle = (TitleFragment) getSupportFragmentManager().
                findFragmentById(R.id.brand_title);
        mTitle.showZheTitle("品牌特卖");
        initContent();
    }

    public void initContent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.brand_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.brand_list);
        // A grid with one span lays the entries out as a plain vertical list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        mRecyclerView.addItemDecoration(new DazheItemDecoration(this, 1));

        mAdapter = new BrandItemAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast holds because the adapter only receives ArrayList<BrandEntry> pages
                // from loadRemoteData.
                BrandEntry item = (BrandEntry) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getBaseContext(), CWebActivity.class);
                intent.putExtra("url", item.url);
                // The share fields are copied into a ShareEntry and sent as the share extra;
                // putExtra accepts it only because ShareEntry is Serializable or Parcelable.
                ShareEntry shareEntry = new ShareEntry();
                shareEntry.title = item.share_title;
                shareEntry.image = item.share_image;
                shareEntry.url = item.share_url;
                shareEntry.text = item.share_text;
                intent.putExtra("share", shareEntry);
                startActivity(intent);
            }
        });

        // setRefreshing(true) shows the spinner but does not call onRefresh, so the first load is
        // started directly.
        mSwipeRefreshLayout.setRefreshing(true);
        loadRemoteData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the result replace the list through setNewData instead of
        // being appended.
        mPage = 1;
        loadRemoteData();
    }

    @Override
    public void onLoadMoreRequested() {
        loadRemoteData();
    }

    public void loadRemoteData() {
        // While a later page loads, pull-to-refresh is turned off so it cannot reset mPage in the
        // middle of a request. Any result or an error turns it back on.
        if (mPage > 1) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        // The request runs on an IO thread and the callbacks run on the main thread, so they can
        // touch the adapter and views.
        MyRetrofitManager.builder().getBrandList("all", String.valueOf(mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<BrandEntry>>() {
                    @Override
                    public void call(ArrayList<BrandEntry> result) {
                        // An empty page means the list has ended: loadMoreEnd stops further
                        // load-more calls and mPage stays as it is. If page 1 comes back empty,
                        // the old entries stay on screen.
                        if (result.size() > 0) {
                            if (mPage == 1) {
                                mAdapter.setNewData(result);
                            } else {
                                mAdapter.addData(result);
                            }
                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            // Example: a refresh that returns items shows them and sets mPage to
                            // 2, so the next load-more asks for page 2.
                            mPage++;
                        } else {
                            mAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // loadMoreFail lets the user retry. mPage is unchanged, so the retry asks
                        // for the same page.
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });

    }
}
