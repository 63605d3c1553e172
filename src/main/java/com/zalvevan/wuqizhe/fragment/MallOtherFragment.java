/*
 * Shows one tab of a store directory as a three-column grid with pull-to-refresh and no paging.
 * onRefresh always requests page 1 for the category taken from mTitle and replaces the whole list.
 * initContent, called from onStart, binds the widgets once per view. If the tab is hidden at that
 * point, isInitData defers the first load until setUserVisibleHint reports the tab as shown.
 * Tapping a store opens its site in the in-app web screen, or opens the login screen for a guest.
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
import com.zalvevan.wuqizhe.LoginActivity;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.Utils;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.adapter.MallItemAdapter;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.BaseList;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MallOtherFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private View mRootView;
    /**
     * Keeps initContent to once per created view; onDestroyView clears it so a recreated view is
     * bound again.
     */
    private boolean isInitContent = false;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private MallItemAdapter mAdapter;
    /**
     * Set by the owner before the fragment starts; a title not listed in categoryIndex makes
     * onRefresh request "all".
     */
    public  String mTitle;
    /**
     * False only between an initContent run while hidden and the first time the tab is shown;
     * setUserVisibleHint sets it back to true as it starts the load.
     */
    private boolean isInitData = true;
    private Map<String,String> categoryIndex = new HashMap<String,String>(){
        {
            put("综合商家", "zhsj");
            put("食品酒水", "spjs");
            put("精品女装", "jpnz");
            put("书籍音像", "tsyx");
            put("男性服饰", "nxfs");
            put("母婴玩具", "mywj");
            put("鞋包配饰", "xbps");
            put("美妆个护", "mzgh");
            put("数码家电", "smjd");
            put("医疗保健", "ylbj");
            put("日用百货", "rybh");
            put("其他商城", "qtsc");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = LayoutInflater
                .from(getActivity())
                .inflate(R.layout.fragment_mall_list, null);
        return mRootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground; the flag stops listeners and decorations
        // from being added again.
        if (!isInitContent){
            isInitContent = true;
            initContent();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isInitContent = false;
    }

    public void initContent(){
        mSwipeRefreshLayout =  (SwipeRefreshLayout)getView().findViewById(R.id.mall_list_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView =  (RecyclerView)getView().findViewById(R.id.mall_list_view);
        mRecyclerView.setLayoutManager(  new GridLayoutManager(getContext(),3));
        // Adapter changes do not alter the RecyclerView's own size, so it can skip re-measuring
        // itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(  new DazheItemDecoration(getContext(), 1));
        mAdapter = new MallItemAdapter();
        mAdapter.openLoadAnimation( 3 );
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseEntry item = (BaseEntry) adapter.getItem(position);
                Intent intent = new Intent();
                String aid = Utils.mContext.isGuest();
                // A null from isGuest is taken as not logged in and sends the user to the login
                // screen instead of the store site.
                if (aid == null){
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                }else {
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", item.getSite_url());
                    getContext().startActivity(intent);
                }
            }
        });

        // A visible tab loads at once with the spinner showing; a hidden one records the pending
        // load for setUserVisibleHint.
        if (getUserVisibleHint()){
            mSwipeRefreshLayout.setRefreshing( true );
            onRefresh();
        }else {
            isInitData = false;
        }
    }

    @Override
    public void onRefresh() {
        String category = "all";
        if (categoryIndex.containsKey(mTitle)){
            category = categoryIndex.get(mTitle);
        }
        MyRetrofitManager.builder()
                .getMallList(category,String.valueOf(1))
                .subscribeOn(Schedulers.io())           //请求在新的线程中执行
                .observeOn(AndroidSchedulers.mainThread())      //请求完成后在主线程中执行
                .subscribe(new Action1<BaseList>() {
                    @Override
                    public void call(BaseList result) {
                        // A null result, or one whose datetime is zero or less, is ignored: the
                        // current list stays and only the spinner stops.
                        if (result != null && result.datetime > 0){
                            mAdapter.setNewData(result.data);
                            mAdapter.notifyDataSetChanged();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is left as it was; the swipe is re-enabled and its
                        // spinner stopped so the user can pull again.
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // Hides the root view while the host marks this fragment's menu invisible; the null check
        // covers calls made while no view exists.
        if (this.getView() != null)
        this.getView().setVisibility(menuVisibile ? View.VISIBLE
                : View.GONE);
    }

    /*
    //切换Fragment时被调用的事件
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isInitContent keeps this from touching mSwipeRefreshLayout before initContent has run.
        // The deferred load runs once, because isInitData is set back to true first.
        if (getUserVisibleHint() && isInitContent && !isInitData){
            isInitData = true;
            mSwipeRefreshLayout.setRefreshing( true );
            onRefresh();
        }
    }
}
