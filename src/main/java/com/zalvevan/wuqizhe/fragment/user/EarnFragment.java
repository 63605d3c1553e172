/*
 * Shows earnings in four RecyclerViews inside a NestedScrollView: a summary block, a three-column
 * grid of amounts, and two-column today and yesterday grids, each with an icon header.
 * onCreateView binds the views and sets up the fading navigation bar and the back button. After
 * the enter animation, initDetail starts four independent requests to relative page paths. Each
 * onNext fills only its own adapter and configures only its own list, so the replies may arrive in
 * any order. Errors are only logged and leave that section empty. Pending requests are disposed
 * when the view is destroyed.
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

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.EarnAdapter;
import com.zalvevan.wuqizhe.adapter.EarnTitleAdapter;
import com.zalvevan.wuqizhe.decoration.SpacesItemDecoration;
import com.zalvevan.wuqizhe.entry.EarnEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class EarnFragment extends BaseSwipFragment {
    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.container)
    NestedScrollView mContainer;
    @BindView(R.id.earn_info)
    RecyclerView mRecyclerInfo;
    @BindView(R.id.earn_money)
    RecyclerView mRecyclerMoney;
    @BindView(R.id.earn_today)
    RecyclerView mRecyclerToday;
    @BindView(R.id.earn_yestoday)
    RecyclerView mRecyclerYestoday;


    public AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * The summary list uses the EarnTitleAdapter subtype, held through the EarnAdapter type like
     * the other three.
     */
    EarnAdapter mAdapterInfo = new EarnTitleAdapter();
    EarnAdapter mAdapterMoney = new EarnAdapter();
    EarnAdapter mAdapterToday = new EarnAdapter();
    EarnAdapter mAdapterYestoday = new EarnAdapter();
    /**
     * Holds all four request subscriptions from initDetail; onDestroyView clears it.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_earn, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Set up at view creation, so the bar fades and the back button works before any data
        // arrives.
        initNavigation();
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Runs once per enter-animation end. Each section gets its layout manager and adapter only
        // inside its onNext.
        initDetail();
    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    public void initDetail() {
        mLoader.getEarnDetail("earn/info.html").subscribe(
                new Observer<List<EarnEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<EarnEntry> value) {
                        // Logs the whole summary response as JSON.
                        Logger.i(new Gson().toJson(value));

                        mAdapterInfo.setNewData(value);
                        mRecyclerInfo.setLayoutManager(new LinearLayoutManager(_mActivity));
                        ViewGroup.LayoutParams layoutParams = mRecyclerInfo.getLayoutParams();
                        // The summary height is 40% of the screen width. For example, a 1080 px
                        // wide screen gives int(1080 × 0.4) = 432 px.
                        layoutParams.height = (int) (ScreenUtils.getScreenWidth() * 0.4);
                        mRecyclerInfo.setLayoutParams(layoutParams);
                        mRecyclerInfo.setAdapter(mAdapterInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Amounts grid: three columns, separated by a 1 dp decoration in the common background
        // colour.
        mLoader.getEarnDetail("earn/month.html").subscribe(
                new Observer<List<EarnEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<EarnEntry> value) {
                        mAdapterMoney.setNewData(value);
                        mRecyclerMoney.setLayoutManager(new GridLayoutManager(_mActivity, 3));
                        // dp2px turns 1 dp into pixels for this screen's density. Each call to
                        // onNext adds one more decoration to this list.
                        mRecyclerMoney.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(1f), 0, getResources().getColor(R.color.commonBackground)));

                        mRecyclerMoney.setAdapter(mAdapterMoney);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Today section: a header view with the today icon and title sits above a two-column grid.
        mLoader.getEarnDetail("earn/today.html").subscribe(
                new Observer<List<EarnEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<EarnEntry> value) {
                        //以RecyclerView的父布局为容器生成header的布局参数
                        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.section_icon_header, (ViewGroup) mRecyclerMoney.getParent(), false);
                        ImageView iconView = (ImageView) relativeLayout.findViewById(R.id.icon);
                        iconView.setImageDrawable(getResources().getDrawable(R.mipmap.mine_today));

                        ((TextView) relativeLayout.findViewById(R.id.title)).setText("今日收益");
                        // The header is added before the data is set. It is added on every onNext
                        // call, so each reply adds one more header.
                        mAdapterToday.addHeaderView(relativeLayout);
                        mAdapterToday.setNewData(value);
                        mRecyclerToday.setLayoutManager(new GridLayoutManager(_mActivity, 2));
                        mRecyclerToday.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(1f), 0, getResources().getColor(R.color.commonBackground)));

                        mRecyclerToday.setAdapter(mAdapterToday);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        // Yesterday section; it is built the same way as the today section, with its own icon and
        // title.
        mLoader.getEarnDetail("earn/yestoday.html").subscribe(
                new Observer<List<EarnEntry>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(List<EarnEntry> value) {
                        //以RecyclerView的父布局为容器生成header的布局参数
                        RelativeLayout relativeLayout = (RelativeLayout) getLayoutInflater().inflate(R.layout.section_icon_header, (ViewGroup) mRecyclerMoney.getParent(), false);
                        ImageView iconView = (ImageView) relativeLayout.findViewById(R.id.icon);
                        iconView.setImageDrawable(getResources().getDrawable(R.mipmap.mine_yesterday));

                        ((TextView) relativeLayout.findViewById(R.id.title)).setText("昨日收益");
                        mAdapterYestoday.addHeaderView(relativeLayout);
                        mAdapterYestoday.setNewData(value);
                        mRecyclerYestoday.setLayoutManager(new GridLayoutManager(_mActivity, 2));
                        mRecyclerYestoday.addItemDecoration(new SpacesItemDecoration(ConvertUtils.dp2px(1f), 0, getResources().getColor(R.color.commonBackground)));

                        mRecyclerYestoday.setAdapter(mAdapterYestoday);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.i("onError" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes any request still in flight so its onNext never touches views from a destroyed
        // layout.
        mDisposables.clear();
    }

    private void initNavigation() {
        // The screen width is read once here; the scroll listener reuses it for every scroll
        // event.
        final float screenWidth = ScreenUtils.getScreenWidth();
        mContainer.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                float headerAlpha = 0f;
                if (scrollY > 0) {
                    // Alpha grows linearly from 0 at the top and caps at 1 once scrollY reaches
                    // screenWidth × 0.425 − 131. For width 1080 that threshold is 459 − 131 = 328,
                    // so scrollY 164 gives 0.5 and 328 or more gives 1.
                    headerAlpha = Math.min((float) scrollY / (float) (screenWidth * 0.425 - 131.0), 1);
                }
                mNavigationView.setAlpha(headerAlpha);
            }
        });
        View.OnClickListener backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back delegates to the host activity's back handling.
                _mActivity.onBackPressed();
            }
        };

        backButton.setOnClickListener(backClickListener);
    }

    /**
     * Creates the fragment with no arguments; none of the shown code reads them.
     */
    public static EarnFragment newInstance() {
        return new EarnFragment();
    }
}
