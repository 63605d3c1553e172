/*
 * Builds a user-centre screen from three recycler lists inside a scroll view, with a navigation
 * bar that fades in as the content scrolls. onCreateView binds the views, creates the loader,
 * wires the scroll listener and builds the three adapters. Each time the tab becomes visible,
 * setHeader compares the stored user id with the uid field; when they differ, it installs either a
 * logged-out header or one filled from a user-info request. setMenus runs only after a header has
 * been installed, so the three menu lists reload on exactly the visits that rebuild the header.
 * setHeader writes uid before it asks for anything, and the request's error path resets it.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.ActionEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.entry.UserInfoEntry;
import com.zalvevan.wuqizhe.ext.UserDefualts;
import com.zalvevan.wuqizhe.fragment.MainFragment;
import com.zalvevan.wuqizhe.fragment.base.BaseMainFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * User-centre tab with three menu lists and a header. The header is rebuilt only when the stored
 * user id changes or its user-info request failed.
 */
public class UserFragment  extends BaseMainFragment {

    /**
     * Grid that holds both the header view and the first menu.
     */
    @BindView(R.id.user_inner) RecyclerView mRecyclerView;

    @BindView(R.id.user_outer)RecyclerView mRecyclerOuter;
    @BindView(R.id.user_common)RecyclerView mRecyclerCommon;
    @BindView(R.id.container) NestedScrollView mContainer;
    @BindView(R.id.navigationView) RelativeLayout mNavigationView;




    /**
     * The adapters are rebuilt each time onCreateView runs, so they always belong to the current
     * views.
     */
    TitleImageAdater mInnerAdapter;

    TitleImageAdater mOuterAdapter;

    TitleImageAdater mCommonAdapter;

    /**
     * Most recent header; each rebuild inflates a fresh one rather than updating this one.
     */
    View mHeaderView;

    @BindView(R.id.nav_setting)
    ImageButton navSetting;

    private static String NaviTitle = "用户中心";

    /**
     * Created in onCreateView, so a recreated view gets a new loader.
     */
    public AppHttpLoader mLoader;

    public UserFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user, container, false);
        unbinder = ButterKnife.bind(this, view);

        mLoader =  new AppHttpLoader();
        // Both init methods read bound fields, so they must follow the bind call above.
        initNavigation();

        initAdapter();



        return view;
    }

    public void initAdapter(){
        mInnerAdapter = new TitleImageAdater(R.layout.item_menu);
        mInnerAdapter.setOnItemClickListener(commonItemClickListener);


        mRecyclerView.setAdapter(mInnerAdapter);

        // Four columns; with span size 1 per menu item, eight items under the header fill two
        // rows.
        GridLayoutManager manager = new GridLayoutManager(getContext(),4);

        mRecyclerView.setLayoutManager(manager);

        // the header spans the whole row
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The lookup asks the adapter at layout time, so it also covers a header installed
                // later by setHeader.
                return (mInnerAdapter.getItemViewType(position) == TitleImageAdater.HEADER_VIEW)?4:1;
            }
        });

        mOuterAdapter = new TitleImageAdater(R.layout.item_menu);
        mOuterAdapter.setOnItemClickListener(commonItemClickListener);

        mRecyclerOuter.setAdapter(mOuterAdapter);
        mRecyclerOuter.setLayoutManager(new GridLayoutManager(mRecyclerOuter.getContext(),4));


        // The common list uses the setting-row layout in a vertical list, unlike the two grids.
        mCommonAdapter = new TitleImageAdater(R.layout.item_setting);
        mCommonAdapter.setOnItemClickListener(commonItemClickListener);
        mRecyclerCommon.setAdapter(mCommonAdapter);
        mRecyclerCommon.setLayoutManager(new LinearLayoutManager(mRecyclerCommon.getContext()));


        // Nested scrolling is off on all three lists so that the enclosing NestedScrollView does
        // all the scrolling; a fixed size lets each list skip re-measuring itself when its items
        // change.
        mRecyclerCommon.setHasFixedSize(true);
        mRecyclerCommon.setNestedScrollingEnabled(false);

        mRecyclerOuter.setHasFixedSize(true);
        mRecyclerOuter.setNestedScrollingEnabled(false);


        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);


        navSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parent fragment must be a MainFragment; the settings screen is started as a
                // sibling through it.
                SettingFragment fragment = SettingFragment.newInstance();
                ((MainFragment)getParentFragment()).startBrotherFragment(fragment);
            }
        });

    }

    public void initNavigation() {


        // Read once when the listener is set; later width changes are not seen by the fade.
        final float screenWidth = ScreenUtils.getScreenWidth();

        // fade the navigation bar in while the content scrolls down
        mContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float percent ;

                if (scrollY > 0){

                    // Alpha reaches 1 after screenWidth*0.4-131 pixels of scroll; on a 1080-pixel
                    // screen that is 432-131 = 301, so scrollY 150 gives about 0.50 and anything
                    // past 301 is capped at 1.
                    percent = Math.min((float)scrollY / (float)(screenWidth*0.4-131),1.0f);

                }else {
                    // At the top, or with a negative offset, the bar is fully transparent.
                    percent = 0.0f;
                }
                mNavigationView.setAlpha(percent);
            }
        });
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to this tab. Because setHeader exits early when the user hasn't
        // changed, no request is made for an unchanged user whose header was built.
        setHeader();
    }

    /**
     * Starts three independent requests; each list updates when its own response arrives, in
     * whatever order they complete.
     */
    public void setMenus(){
        mLoader.getUserInner()
                .subscribe(new Observer<List<TitleImageEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<TitleImageEntry> entries) {

                        // Each response updates only its own adapter, so one list can fill while
                        // another request failed.
                        mInnerAdapter.setNewData(entries);
                        mInnerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError"+e.toString());
                        // On failure the inner adapter still redraws with its current contents;
                        // the other two lists are left as they were.
                        mInnerAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        mLoader.getUserOuter()
                .subscribe(new Observer<List<TitleImageEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TitleImageEntry> entries) {
                        mOuterAdapter.setNewData(entries);
                        mOuterAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });

        mLoader.getUserCommon()
                .subscribe(new Observer<List<TitleImageEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TitleImageEntry> entries) {

                        mCommonAdapter.setNewData(entries);
                        mCommonAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError"+e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // user id the header was last built for; "-2" stands for the logged-out header
    private String uid = "-1";


    public void setHeader(){

        // Read fresh on every call, so a login or logout made elsewhere is noticed on the next
        // visit.
        final String userId = (String) UserDefualts.get("userID");

        // Trace: the first visit while logged out turns uid from -1 to -2 and builds the plain
        // header, and a later logged-out visit sees -2 and returns. After login with id 42, 42
        // differs from -2, so uid becomes 42 and the header is rebuilt.
        if (StringUtils.isEmpty(userId)) {
            if(uid.equals("-2"))
                return;

            // uid is recorded before the request runs, so the header is built once per login state.
            uid = "-2";
        }else{

            if (userId.equals(uid))
                return;

            uid = userId;

        }

        // The same empty check now chooses which header to build, since uid has already been
        // updated.
        if (StringUtils.isEmpty(userId)){

            // The parent is passed only to get layout params; the view is not attached here and is
            // handed to the adapter below.
            mHeaderView = getLayoutInflater().inflate(R.layout.user_header, (ViewGroup) mRecyclerView.getParent(), false);

            mInnerAdapter.setHeaderView(mHeaderView);

            GlideApp.with(mHeaderView)
                    .load("http://ios2.rebate.example/images/fanli-icon.png")
                    .transform(new CircleCrop())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(BaseRecycleViewHolder.cachePolicy)
                    .into((ImageView) mHeaderView.findViewById(R.id.avatar));

            // Tapping the logged-out header sends a login action through remoteAction.
            mHeaderView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionEntry entry = new ActionEntry();
                    entry.action_type = "login";
                    remoteAction(entry);
                }
            });

            // In this branch the menus load at once; in the logged-in branch they wait for the
            // user-info response.
            setMenus();

        }else {

            // Until this request succeeds the previous header stays in place, and a failure leaves
            // it there.
            mLoader.getUserInfo()
                    .subscribe(new Observer<UserInfoEntry>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Logger.i("onSubscribe");
                        }

                        @Override
                        public void onNext(UserInfoEntry entry) {

                            Logger.i(new Gson().toJson(entry));

                            // A fresh header is inflated and filled first, then swapped into the
                            // adapter.
                            mHeaderView = getLayoutInflater().inflate(R.layout.user_header_super, (ViewGroup) mRecyclerView.getParent(), false);

                            ImageView imageView = (ImageView) mHeaderView.findViewById(R.id.avatar);
                            GlideApp.with(mHeaderView)
                                    .load(entry.avatar)
                                    .transform(new CircleCrop())
                                    .placeholder(R.mipmap.placeholder)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(BaseRecycleViewHolder.cachePolicy)
                                    .into(imageView);

                            ((TextView) mHeaderView.findViewById(R.id.name)).setText(entry.name);
                            ((TextView) mHeaderView.findViewById(R.id.vip)).setText(entry.level);
                            ((TextView) mHeaderView.findViewById(R.id.yue)).setText(entry.yue);
                            ((TextView) mHeaderView.findViewById(R.id.yugu)).setText(entry.yugu);
                            ((TextView) mHeaderView.findViewById(R.id.shouyi)).setText(entry.shouyi);
                            ((TextView) mHeaderView.findViewById(R.id.fensi)).setText(entry.fensi);


                            // Installed only after its text is set; the avatar may still show the
                            // placeholder until Glide finishes loading.
                            mInnerAdapter.setHeaderView(mHeaderView);

                            setMenus();
                        }

                        @Override
                        public void onError(Throwable e) {
                            Logger.i("onError"+e.toString());
                            // the next visit of this tab asks again
                            uid = "-1";
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }

    }

    /**
     * No arguments bundle is attached; the fragment reads everything it needs from the loader and
     * stored user id.
     */
    public static UserFragment newInstance() {
        return new UserFragment();
    }

}
