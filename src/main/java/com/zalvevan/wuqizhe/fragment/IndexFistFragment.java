/*
 * Runs the home tab: a two-column, paged deal list under a header that holds an image banner, a
 * category grid and an intro grid, with pull-to-refresh and load-more. The first onStart after the
 * view is created calls initContent, which wires the views, shows the spinner and calls
 * loadHeaderData. That method fetches the home data, fills or drops the header, and then always
 * chains to loadRemoteData, which pages the deal list through nextPage. Taps open a web screen,
 * another screen or a tab, and a null result from Utils.mContext.isGuest() sends the user to
 * LoginActivity first.
 */
package com.zalvevan.wuqizhe.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.zalvevan.wuqizhe.BaseFragment;
import com.zalvevan.wuqizhe.BrandActivity;
import com.zalvevan.wuqizhe.CWebActivity;
import com.zalvevan.wuqizhe.CategoryActivity;
import com.zalvevan.wuqizhe.InviteActivity;
import com.zalvevan.wuqizhe.LoginActivity;
import com.zalvevan.wuqizhe.MainActivity;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.Utils;
import com.zalvevan.wuqizhe.ZheActivity;
import com.zalvevan.wuqizhe.adapter.DazheItemAdapter;
import com.zalvevan.wuqizhe.adapter.DazheItemDecoration;
import com.zalvevan.wuqizhe.adapter.IndexBrandAdapter;
import com.zalvevan.wuqizhe.adapter.IndexIntroAdapter;
import com.zalvevan.wuqizhe.banner.MenuPannel;
import com.zalvevan.wuqizhe.banner.SimpleImageBanner;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.DazheItem;
import com.zalvevan.wuqizhe.entry.DazheList;
import com.zalvevan.wuqizhe.entry.HomeShow;
import com.zalvevan.wuqizhe.entry.ShareEntry;
import com.zalvevan.wuqizhe.service.MyRetrofitManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The fragment registers itself as both the swipe-refresh listener and the adapter's load-more
 * listener, so both gestures end up in loadRemoteData, through onRefresh and onLoadMoreRequested.
 */
public class IndexFistFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private DazheItemAdapter mAdapter;
    private View headerView;
    private SimpleImageBanner banner;
    private GridView brand;
    private GridView intro;
    private GridView category;
    /**
     * Makes initContent run once per created view: onStart sets it, and onDestroyView clears it so
     * a recreated view gets wired again.
     */
    private boolean isInitContent = false;
    /**
     * Page number for the next list request. Page 1 replaces the list and any later page appends.
     * It only grows after a non-empty page arrives.
     */
    private int nextPage = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_index, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while the same view exists, so the flag stops the adapter and
        // listeners from being rebuilt and loaded again.
        if (!isInitContent) {
            isInitContent = true;
            initContent();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without this reset, the next onStart after the view is recreated would skip initContent
        // and keep references to the views of the destroyed layout.
        isInitContent = false;
    }

    public void initContent(){
        // Needs getView() to be non-null, which holds because this only runs from onStart after
        // onCreateView has returned a view.
        mSwipeRefreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.index_dazhe_swipe);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.index_dazhe_first);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new DazheItemDecoration(getContext(), 1));
        mAdapter = new DazheItemAdapter();
        mAdapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(mAdapter);
        // A deal tap sends guests to login. Other users go to CWebActivity with the item's click
        // URL, a flag value for the web screen and a ShareEntry built from the item.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                DazheItem item = (DazheItem)adapter.getItem(position);
                Intent intent = new Intent();
                String aid = Utils.mContext.isGuest();
                if (aid == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                } else{
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", item.click_url);
                    intent.putExtra("needAlbc", "true");
                    ShareEntry shareEntry = new ShareEntry();
                    shareEntry.title = "57折APP-" + item.title;
                    shareEntry.image = item.pic_url;
                    shareEntry.url = "http://share.example/share/item.html?id=" + item.id;
                    // A null hasCoupon selects the non-coupon form: the info page is built from
                    // the item id and the share text shows the rebate. Otherwise the coupon URL is
                    // used and the text shows the coupon discount jian.
                    if (item.hasCoupon == null) {
                        // 非优惠券
                        intent.putExtra("infoUrl", "http://share.example/item/help/" + item.id + ".html");
                        shareEntry.text = "现售价¥" + item.item_promo_price + "，买后返利" + item.rebate + "元";
                    } else {
                        // 优惠券
                        intent.putExtra("hasCoupon", "true");
                        intent.putExtra("infoUrl", item.coupon_url);
                        shareEntry.text = "现售价¥" + item.item_promo_price + "【领券减" + item.jian + "元";
                    }
                    intent.putExtra("share", shareEntry);
                    getContext().startActivity(intent);
                }
            }
        });
        // The header is only inflated here. loadHeaderData attaches it to the adapter once the
        // home data arrives.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_index_header, null);
        // Setting refreshing by code does not call onRefresh, so the load is started directly
        // below. The spinner is cleared in loadRemoteData's callbacks.
        mSwipeRefreshLayout.setRefreshing(true);
        loadHeaderData();
    }

    public void initBanner(final ArrayList<BaseEntry> resList) {
        banner = (SimpleImageBanner) headerView.findViewById(R.id.banner);
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // Banner positions index straight into resList, the same list given to setSource
                // below, so the two must stay in step.
                BaseEntry item = resList.get(position);
                Intent intent = new Intent();
                // Login is required only when the entry carries a needLogin value and the user is
                // a guest. Entries without it open even for guests.
                if (item.getNeedLogin() != null && Utils.mContext.isGuest() == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", item.url);
                    if (item.getAlibc() != null) {
                        intent.putExtra("needAlbc", "true");
                    }
                    // A share entry is attached only when title, text, share URL and picture are
                    // all non-null. Otherwise the intent carries no "share" extra.
                    if (item.getTitle() != null && item.getText() != null && item.getShare_url() != null && item.getPic_url() != null) {
                        ShareEntry sEntry = new ShareEntry();
                        sEntry.title = "57折APP-" + item.getTitle();
                        sEntry.image = item.getPic_url();
                        sEntry.url = item.getShare_url();
                        sEntry.text = item.getText();
                        intent.putExtra("share", sEntry);
                    }
                    getContext().startActivity(intent);
                }
            }
        });
        banner.setSource(resList).startScroll();
    }

    /**
     * Fills the brand grid. Each tap opens the brand URL with a ShareEntry whose fields are copied
     * as they are, so any of them may be null.
     */
    public void initBrand(final ArrayList<BrandEntry> brandList) {
        brand = (MenuPannel) headerView.findViewById(R.id.index_brand);
        IndexBrandAdapter brandAdapter = new IndexBrandAdapter(getContext());
        brandAdapter.setList(brandList);
        brand.setAdapter(brandAdapter);
        brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                BrandEntry model = brandList.get(position);
                Intent intent = new Intent();
                intent.setClass(getContext(), CWebActivity.class);
                intent.putExtra("url", model.url);
                ShareEntry sEntry = new ShareEntry();
                sEntry.title = model.share_title;
                sEntry.image = model.share_image;
                sEntry.url = model.share_url;
                sEntry.text = model.share_text;
                intent.putExtra("share", sEntry);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * Works like the banner click, login check included, but never attaches share data.
     */
    public void initIntro(final ArrayList<BaseEntry> introList) {
        intro = (MenuPannel) headerView.findViewById(R.id.index_intro);
        IndexIntroAdapter introAdapter = new IndexIntroAdapter(getContext());
        introAdapter.setList(introList);
        intro.setAdapter(introAdapter);
        intro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                BaseEntry model = introList.get(position);
                Intent intent = new Intent();
                if (model.needLogin != null && Utils.mContext.isGuest() == null) {
                    intent.setClass(getContext(), LoginActivity.class);
                    getContext().startActivity(intent);
                } else {
                    intent.setClass(getContext(), CWebActivity.class);
                    intent.putExtra("url", model.getUrl());
                    if (model.alibc != null) {
                        intent.putExtra("needAlbc", "true");
                    }
                    getContext().startActivity(intent);
                }
            }
        });
    }

    public void initCategory(final ArrayList<BaseEntry> categoryList) {
        category = (MenuPannel) headerView.findViewById(R.id.index_category);
        // SimpleAdapter needs one map per row. The "image" and "text" keys here must match the
        // from array below.
        ArrayList<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < categoryList.size(); i++){
            Map<String,Object> map = new HashMap<String,Object>();
            map.put("image", categoryList.get(i).getImg_url());
            map.put("text", categoryList.get(i).getName());
            dataList.add(map);
        }
        // Keys pair with the view ids by position: "image" feeds index_item_image and "text" feeds
        // index_item_text.
        String[] from = new String[]{"image", "text"};
        SimpleAdapter sim_adapter = new SimpleAdapter(getContext(),
                dataList,
                R.layout.index_item,
                from,
                new int[]{R.id.index_item_image, R.id.index_item_text});
        category.setAdapter(sim_adapter);
        category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The URL doubles as a routing key, and equals is called on it, so each category
                // entry needs a non-null url.
                String url = categoryList.get(position).url;
                // Routing: taobao goes to tab 2, mall to tab 3, and chaoji, 199 and 499 to tab 1
                // with the key passed on. 99 and dazhe open ZheActivity; brand, guang, kefu and
                // invite have their own screens or actions. Any other value is opened as a web
                // URL.
                if (url.equals("taobao")) {
                    ((MainActivity)getActivity()).switchTab(2, null);
                } else if (url.equals("mall")) {
                    ((MainActivity)getActivity()).switchTab(3, null);
                } else if (url.equals("chaoji")) {
                    ((MainActivity)getActivity()).switchTab(1, url);
                } else if (url.equals("99") || url.equals("dazhe")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), ZheActivity.class);
                    intent.putExtra("title", "9.9包邮");
                    getContext().startActivity(intent);
                } else if (url.equals("brand")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), BrandActivity.class);
                    getContext().startActivity(intent);
                } else if (url.equals("199")) {
                    ((MainActivity)getActivity()).switchTab(1, url);
                } else if (url.equals("499")) {
                    ((MainActivity)getActivity()).switchTab(1, url);
                } else if (url.equals("guang")) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), CategoryActivity.class);
                    getContext().startActivity(intent);
                } else if (url.equals("kefu")) {
                    Intent intent = new Intent();
                    // ACTION_CALL dials without confirmation, so on Android it needs the
                    // CALL_PHONE permission, or startActivity throws a SecurityException.
                    intent.setAction(Intent.ACTION_CALL);
                    Uri telData = Uri.parse("tel:4000000000");
                    intent.setData(telData);
                    getContext().startActivity(intent);
                } else if (url.equals("invite")) {
                    Intent intent = new Intent();
                    String aid = Utils.mContext.isGuest();
                    if (aid == null) {
                        intent.setClass(getContext(), LoginActivity.class);
                        getContext().startActivity(intent);
                    } else{
                        intent.setClass(getContext(), InviteActivity.class);
                        getContext().startActivity(intent);
                    }
                } else {
                    // This fallback treats the key as a real web address and applies the same
                    // needLogin and alibc rules as the banner.
                    Intent intent = new Intent();
                    if (categoryList.get(position).getNeedLogin() != null && Utils.mContext.isGuest() == null) {
                        intent.setClass(getContext(), LoginActivity.class);
                        getContext().startActivity(intent);
                    } else {
                        intent.setClass(getContext(), CWebActivity.class);
                        intent.putExtra("url", url);
                        if (categoryList.get(position).getAlibc() != null) {
                            intent.putExtra("needAlbc", "true");
                        }
                        getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts paging, so the first page of the list load replaces the
        // current data.
        nextPage = 1;
        // Before initContent has run, mAdapter is null, so refreshes are ignored then.
        if (isInitContent) {
            // A header count of zero means the header was never attached or was removed after an
            // error or an invalid home response. Fetching it again also reloads the list, because
            // loadHeaderData chains to loadRemoteData.
            if (mAdapter.getHeaderLayoutCount() == 0) loadHeaderData();
            else loadRemoteData();
        }
    }

    public void loadHeaderData() {
        // The request runs on the IO scheduler and delivers on the main thread, so both callbacks
        // can change views and the adapter directly.
        MyRetrofitManager.builder().getHomeShow()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<HomeShow>() {
                    @Override
                    public void call(HomeShow result) {
                        // This guard stops a second copy of the header being added when a refresh
                        // reloads the home data.
                        if (mAdapter.getHeaderLayoutCount() == 0)
                            mAdapter.addHeaderView(headerView);
                        // Only a positive datetime is taken as a usable response. Anything else
                        // drops the header, so the next refresh will fetch it again.
                        if (result.datetime > 0) {
                            // banner
                            ArrayList<BaseEntry> resList = result.data.ads;
                            initBanner(resList);
                            // category
                            ArrayList<BaseEntry> categoryList = result.data.category;
                            initCategory(categoryList);
                            // intro
                            ArrayList<BaseEntry> introList = result.data.intro;
                            initIntro(introList);
                        } else {
                            mAdapter.removeAllHeaderView();
                        }
                        // The list load follows in both the success and error paths, so the first
                        // page is always requested after the header attempt.
                        loadRemoteData();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failed header request also removes the header and still loads the
                        // list, so the screen shows deals without it.
                        mAdapter.removeAllHeaderView();
                        loadRemoteData();
                    }
                });
    }

    @Override
    public void onLoadMoreRequested() {
        // Load-more requests whatever page nextPage holds. It is not moved on here but in the
        // success callback.
        loadRemoteData();
    }

    public void loadRemoteData() {
        // Pull-to-refresh is off while a later page loads, so a refresh cannot reset nextPage
        // mid-request. Every callback turns it back on.
        if (nextPage > 1) mSwipeRefreshLayout.setEnabled(false);
        MyRetrofitManager.builder().getDazhelist("all", String.valueOf(nextPage), "all")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<DazheList>() {
                    @Override
                    public void call(DazheList result) {
                        if(result.data.size() > 0){
                            // Example: a refresh sets nextPage to 1, and a 20-item response
                            // replaces the list and raises nextPage to 2. The next load-more asks
                            // for page "2" and appends.
                            if(nextPage == 1){
                                mAdapter.setNewData(result.data);
                            }else{
                                mAdapter.addData(result.data);
                            }
                            mAdapter.loadMoreComplete();
                            mSwipeRefreshLayout.setEnabled(true);
                            nextPage++;
                        }else{
                            // An empty page marks the end for the adapter's load-more and leaves
                            // nextPage unchanged.
                            mAdapter.loadMoreEnd();
                            mSwipeRefreshLayout.setEnabled(true);
                        }
                        // The spinner is cleared whether the page had data or not, which ends both
                        // the first refresh and any manual one.
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure nextPage is not raised, so the adapter's retry asks for the
                        // same page again.
                        mAdapter.loadMoreFail();
                        mSwipeRefreshLayout.setEnabled(true);
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }
}
