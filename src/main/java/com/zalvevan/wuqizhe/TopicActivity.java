/*
 * Shows a paged two-column grid of items for one topic, with pull-to-refresh and load-more.
 * onCreate sets the title on a TitleFragment from the layout and reads the topic id, then
 * initContent wires the list and starts the first load. Every load goes through loadRemoteData,
 * which requests page mPage and, on a non-empty result, replaces (page 1) or appends the data and
 * advances mPage; onRefresh resets mPage to 1 and onLoadMoreRequested reuses it. Item clicks open
 * LoginActivity or CWebActivity with the item's link and share data.
 */
package com.zalvevan.wuqizhe;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalvevan.wuqizhe.adapter.DazheItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.entry.DazheItem;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.fragment.TitleFragment;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TopicActivity extends FragmentActivity implements
        BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener
{
    /**
     * The next page to request, starting at 1; it moves forward only after a page returns items.
     */
    private int mPage = 1;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DazheItemAdapter mAdapter;

    /**
     * An empty string when the Intent carries no tid extra, and that value is still sent with each
     * request.
     */
    public String mTid;
    public TitleFragment mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_topic);

        //和fragment mContext交互
        mTitle = (TitleFragment) getSupportFragmentManager().findFragmentById(R.id.topic_title);

        final Intent intent = this.getIntent();
        if (intent.hasExtra("title")) {
            mTitle.showZheTitle(intent.getStringExtra("title"));
        } else {
            mTitle.showZheTitle("优惠券");
        }

        if (intent.hasExtra("tid")) {
            mTid = intent.getStringExtra("tid");
        } else {
            mTid = "";
        }

        this.initContent();
    }

    public void initContent() {
        mSwipeRefreshLayout = (SwipeRefreshLayout)this.findViewById(R.id.topic_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mRecyclerView = (RecyclerView)this.findViewById(R.id.topic_recycler);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new DazheItemDecoration(this, 1));
        mAdapter = new DazheItemAdapter();
        mAdapter.setOnLoadMoreListener(this);

        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DazheItem data = (DazheItem)adapter.getItem(position);

                Intent intent = new Intent();
                // A null result sends the user to LoginActivity instead of opening the item.
                String aid = Utils.mContext.isGuest();
                if (aid == null) {
                    intent.setClass(getBaseContext(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getBaseContext(), CWebActivity.class);
                    intent.putExtra("url", data.click_url);
                    intent.putExtra("needAlbc", "true");

                    ShareEntry shareEntry = new ShareEntry();
                    shareEntry.title = "57折APP-" + data.title;
                    shareEntry.image = data.pic_url;
                    shareEntry.url = "http://shop.example/share/item.html?id=" + data.id;

                    // Without a coupon the info page is built from the item id and the share text
                    // shows price and rebate; with one, the coupon link is used and the text shows
                    // the discount.
                    if (data.hasCoupon == null) {
                        intent.putExtra("infoUrl", "http://shop.example/item/help/" + data.id + ".html");
                        shareEntry.text = "现售价¥" + data.item_promo_price + "，买后返利" + data.rebate + "元";
                    } else {
                        intent.putExtra("hasCoupon", "true");
                        intent.putExtra("infoUrl", data.coupon_url);
                        shareEntry.text = "现售价¥" + data.item_promo_price + "【领券减" + data.jian + "元";
                    }

                    // Passing ShareEntry as an extra means it is Serializable or Parcelable, so
                    // the receiver reads it back from the Intent.
                    intent.putExtra("share", shareEntry);

                    startActivity(intent);
                }
            }
        });

        // The spinner is shown before the first request and cleared in both the success and error
        // callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        this.loadRemoteData();
    }

    public void loadRemoteData() {
        // While a later page loads, pull-to-refresh is disabled so a refresh cannot reset mPage
        // mid-append. It is re-enabled after any page or an error.
        if (mPage > 1) {
            mSwipeRefreshLayout.setEnabled(false);
        }

        Log.v("MyRetrofitManager", "DazheList load start");
        MyRetrofitManager.builder().getTopicData(mTid, String.valueOf(mPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<DazheList, DazheList>() {
                    @Override
                    public DazheList call(DazheList result) {
                        return result;
                    }
                })
                .subscribe(new rx.functions.Action1<DazheList>() {
                    @Override
                    public void call(DazheList result) {
                        // A non-empty page on page 1 replaces the list, so a refresh drops old
                        // items; later pages append.
                        if (result.data.size() > 0) {
                            if (mPage == 1) {
                                mAdapter.setNewData(result.data);
                            } else {
                                mAdapter.addData(result.data);
                            }

                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            // For example, after page 1 succeeds mPage is 2, so the next load-more
                            // asks for page 2.
                            mPage = mPage + 1;
                        } else {
                            // An empty page marks the end of loading and leaves mPage unchanged.
                            mAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        }

                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new rx.functions.Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.v("MyRetrofitManager", "DazheList load error " + throwable.getMessage());
                        // mPage is unchanged on failure, so a retry from the adapter requests the
                        // same page again.
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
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
        // Resetting to 1 makes the next successful load replace the data instead of appending.
        mPage = 1;
        this.loadRemoteData();
    }

    @Override
    public void onLoadMoreRequested() {
        this.loadRemoteData();
    }
}
