/*
 * Shows a swipe-back screen laid out from the fans layout, with a navigation bar and three
 * fan-list tabs. onCreateView inflates and binds the views and wraps the root for swipe-back, and
 * onEnterAnimationEnd then wires the back and invite buttons and builds the pager. Each tab is a
 * FansPagerFragment given a different "type" argument. Clicking invite pushes a new InviteFragment
 * on top of this one.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.fragment.user.page.FansPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

public class InviteFragment extends BaseSwipFragment {

    public AppHttpLoader mLoader = new AppHttpLoader();
    private static String NaviTitle = "我的粉丝";

    @BindView(R.id.navigationView) RelativeLayout navigationView;
    @BindView(R.id.navigationTitle) TextView navigationTitle;
    @BindView(R.id.backButton) ImageButton backButton;
    @BindView(R.id.inviteButton) ImageButton inviteButton;

    @BindView(R.id.fans_pager) ViewPager mViewPager;
    @BindView(R.id.fans_tab) SlidingTabLayout mViewPagerTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_fans, container, false);
        // The @BindView fields stay null until this call fills them from rootView. The Unbinder is
        // stored in the inherited field.
        unbinder = ButterKnife.bind(this, rootView);

        // The swipe-back wrapper, not rootView itself, is returned as the fragment's view.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The buttons get their listeners only after the enter animation ends, so taps before then
        // do nothing.
        this.backButton.setOnClickListener(backButtonClick);
        this.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(InviteFragment.newInstance());
            }
        });

        initListView();
    }

    public void initListView(){

        // The three tabs are built in display order; the page class is the same for each, and only
        // the "type" argument tells them apart.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        pages.add(FragmentPagerItem.of("全部" ,FansPagerFragment.class, bundle));

        // A fresh Bundle per tab keeps "direct" from overwriting the "all" value given to the
        // first page.
        bundle = new Bundle();
        bundle.putString("type", "direct");
        pages.add(FragmentPagerItem.of("直属粉丝" ,FansPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "recomand");
        pages.add(FragmentPagerItem.of("推荐粉丝" ,FansPagerFragment.class, bundle));

        // The child fragment manager ties the pages' lifecycle to this fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip reads its count and titles from the
        // pager's adapter.
        mViewPagerTab.setViewPager(mViewPager);
    }

    public static InviteFragment newInstance() {
        return new InviteFragment();
    }

}
