/*
 * Shows a four-column grid of the items for category mIndex, loaded in full by each refresh
 * without paging. The first onStart for a view wires the views and click handling, then loads at
 * once or marks the load as deferred if hidden. setUserVisibleHint runs a deferred load when the
 * page becomes visible. Tapping an item opens CWebActivity on a search URL built from the item's
 * title.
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
import com.zalvevan.wuqizhe.adapter.CategoryItemAdapter;
import com.zalvevan.wuqizhe.entry.CategoryItem;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CategoryPageFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private boolean isInitContent = false;
    /**
     * False means a load was skipped while hidden; setUserVisibleHint then performs it and sets
     * this back to true.
     */
    private boolean isInitData = true;
    /**
     * Category number sent as a string to getCategoryItem; it must be set before onStart triggers
     * the first load.
     */
    public int mIndex;
    private CategoryItemAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_index, null);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isInitContent) {
            isInitContent = true;
            initContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the next onStart wire a recreated view.
        isInitContent = false;
    }

    public void initContent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.index_dazhe_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.index_dazhe_first);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setHasFixedSize(true);
        mAdapter = new CategoryItemAdapter();
        mAdapter.openLoadAnimation(3);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                CategoryItem.CategoryItemEntry item = (CategoryItem.CategoryItemEntry) adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), CWebActivity.class);
                try {
                    // The title is URL-encoded as UTF-8 so spaces and non-ASCII text form a valid
                    // query; for example, "a b" becomes "a+b".
                    intent.putExtra("url", "http://app.example/json2/search?q=" + URLEncoder.encode(item.title, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
                // Uses the context's startActivity, which opens the search page in CWebActivity.
                getContext().startActivity(intent);
            }
        });
        // When hidden, skips the request and records it in isInitData for setUserVisibleHint.
        if (getUserVisibleHint()) {
            mSwipeRefreshLayout.setRefreshing(true);
            onRefresh();
        } else {
            isInitData = false;
        }
    }

    @Override
    public void onRefresh() {
        MyRetrofitManager.builder().getCategoryItem(String.valueOf(mIndex))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CategoryItem>() {
                    @Override
                    public void call(CategoryItem result) {
                        // A null result or a null name leaves the current list in place; otherwise
                        // the whole list is replaced with result.data.
                        if (result != null && result.name != null) {
                            mAdapter.setNewData(result.data);
                            mAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed request keeps the items already shown and stops the spinner.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs only when the page is visible, its views are wired and a load was deferred; it sets
        // isInitData first so the load runs once.
        if (getUserVisibleHint() && isInitContent && ! isInitData) {
            isInitData = true;
            mSwipeRefreshLayout.setRefreshing(true);
            this.onRefresh();
        }
    }
}
