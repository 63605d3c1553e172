/*
 * Shows a single-column, paged list of brand entries for the category chosen by mTitle, and each
 * tap opens CWebActivity with the entry's url and share data. The list is fetched through
 * MyRetrofitManager on an IO thread, and results are delivered on the main thread. The first
 * onStart for a view fetches the server's category map, wires the views in initContent, and loads
 * page 1 if the fragment is visible. mPage is shared by loadRemoteData, onRefresh and load-more to
 * track the next page to request. isDataChanged holds back a refresh while the fragment is hidden
 * until setUserVisibleHint shows it.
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
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.BrandItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BrandFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Makes initContent run once per view; onDestroyView clears it so a recreated view is wired
     * again.
     */
    private boolean isInitContent = false;
    /**
     * Set when a refresh was wanted while the fragment was hidden; setUserVisibleHint consumes it.
     */
    public boolean isDataChanged = true;
    /**
     * Key into categoryIndex; a title that is not in the map falls back to the "all" category.
     */
    public String mTitle;

    private BrandItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mRootView;
    /**
     * Next page to request: reset to 1 by onRefresh and advanced only after a non-empty page
     * arrives.
     */
    private int mPage = 1;
    /**
     * Built-in map from display title to the category value sent to getBrandList, used until the
     * server list replaces it.
     */
    private Map<String, String> categoryIndex = new HashMap<String, String>(){
        {
            put("全部", "all");
            put("女装", "nvzhuang");
            put("内衣", "neiyi");
            put("男装", "nanzhuang");
            put("家居", "jiaju");
            put("母婴", "muying");
            put("鞋包配饰", "xiebao");
            put("美妆", "meizhuang");
            put("美食", "meishi");
            put("数码家电", "dianqi");
            put("运动户外", "yundong");
        };
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_index, null);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs only for the first onStart after the view is created, so returning from another
        // screen does not rebuild the adapter.
        if (!isInitContent) {
            isInitContent = true;
            MyRetrofitManager.builder().getBrandcatList()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<ArrayList<ArrayList<String>>>() {
                        @Override
                        public void call(ArrayList<ArrayList<String>> result) {
                            // An empty server list keeps the current map; otherwise a new map is
                            // built from pairs (index 0 is the title, index 1 is the value), so
                            // titles the server omits fall back to "all".
                            if (result.size() > 0) {
                                categoryIndex = new HashMap<>();
                                for (ArrayList<String> category : result) {
                                    categoryIndex.put(category.get(0), category.get(1));
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            mAdapter.loadMoreFail();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                    });
            // Called without waiting for the category list, so the first page request may still
            // use the built-in map.
            initContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitContent = false;
    }

    public void initContent() {
        // Needs getView() to be non-null, which holds here because onStart runs after
        // onCreateView.
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.index_dazhe_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.index_dazhe_first);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mRecyclerView.addItemDecoration(new DazheItemDecoration(getContext(), 1));
        mAdapter = new BrandItemAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                // Builds a ShareEntry from the tapped item's share fields and passes it as the
                // "share" extra next to the page url.
                BrandEntry item = (BrandEntry) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), CWebActivity.class);
                intent.putExtra("url", item.url);
                ShareEntry shareEntry = new ShareEntry();
                shareEntry.title = item.share_title;
                shareEntry.image = item.share_image;
                shareEntry.url = item.share_url;
                shareEntry.text = item.share_text;
                intent.putExtra("share", shareEntry);
                startActivity(intent);
            }
        });
        // When hidden, only flag the load; setUserVisibleHint starts it once the page is shown.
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
        // Hides the root view while the menu is not visible, and shows it again when it is.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        mPage = 1;
        // Before initContent the swipe layout and adapter are still null, so a refresh is ignored
        // until the view is wired.
        if (isInitContent) {
            loadRemoteData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        loadRemoteData();
    }

    public void loadRemoteData() {
        // Pull-to-refresh is disabled during a load-more, so a refresh cannot reset mPage while a
        // later page is in flight.
        if (mPage > 1) {
            mSwipeRefreshLayout.setEnabled(false);
        }
        String category = "all";
        if (categoryIndex.containsKey(mTitle)) {
            category = categoryIndex.get(mTitle);
        }
        MyRetrofitManager.builder().getBrandList(category, String.valueOf(mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ArrayList<BrandEntry>>() {
                    @Override
                    public void call(ArrayList<BrandEntry> result) {
                        if (result.size() > 0) {
                            // Page 1 replaces the list and later pages append; for example, a
                            // refresh requests "1", setNewData runs, mPage becomes 2, and the next
                            // load-more requests "2".
                            if (mPage == 1) {
                                mAdapter.setNewData(result);
                            } else {
                                mAdapter.addData(result);
                            }
                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            mPage++;
                        } else {
                            // An empty page ends load-more and leaves mPage unchanged.
                            mAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // mPage is not advanced, so a retried load-more requests the same page.
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    public void statusChange() {
        // Refreshes at once when visible; otherwise it defers the refresh through isDataChanged.
        if (getUserVisibleHint()) {
            this.onRefresh();
        } else {
            isDataChanged = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only after initContent so the views exist, and it clears the flag so each deferred
        // refresh runs once.
        if (getUserVisibleHint() && isInitContent && isDataChanged) {
            isDataChanged = false;
            mSwipeRefreshLayout.setRefreshing(true);
            this.onRefresh();
        }
    }
}
