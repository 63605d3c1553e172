/*
 * Shows a swipe-back screen titled from its creation arguments, with a pager of three
 * MorderPagerFragment tabs. newInstance stores the title, and onCreateView binds the views, sets
 * that title or a fixed default and wraps the root for swipe-back. onEnterAnimationEnd wires the
 * back button and builds the pager. The tabs pass the "type" strings "0", "1" and "2" in tab
 * order, so a single page class can serve every tab.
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

import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.fragment.user.page.MorderPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

public class MorderFragment extends BaseSwipFragment {

    public AppHttpLoader mLoader = new AppHttpLoader();

    @BindView(R.id.navigationView) RelativeLayout navigationView;
    @BindView(R.id.navigationTitle) TextView navigationTitle;
    @BindView(R.id.backButton) ImageButton backButton;

    @BindView(R.id.fans_pager) ViewPager mViewPager;
    @BindView(R.id.fans_tab) SlidingTabLayout mViewPagerTab;

    /**
     * This is the way to create the fragment: onCreateView calls getArguments() without a null
     * check, so an instance without arguments would throw there.
     */
    public static MorderFragment newInstance(String title) {
        MorderFragment fragment = new MorderFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_morder, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // navigationTitle is usable here only because the bind call above has already filled it.
        String naviTitleStr = getArguments().getString("title");
        // StringUtils.isEmpty is true for null and "", so for example newInstance(null) shows the
        // default title, while any non-empty string is shown unchanged.
        if (StringUtils.isEmpty(naviTitleStr)) {
            naviTitleStr = "订单";
        }
        this.navigationTitle.setText(naviTitleStr);
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Only the back button is wired here; this screen binds no invite button.
        this.backButton.setOnClickListener(backButtonClick);
        initListView();
    }

    public void initListView(){

        // A new Bundle is made per tab, so each page keeps its own "type" value.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        pages.add(FragmentPagerItem.of("全部" ,MorderPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "1");
        pages.add(FragmentPagerItem.of("等待支付" ,MorderPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "2");
        pages.add(FragmentPagerItem.of("已支付" ,MorderPagerFragment.class, bundle));

        // With the child fragment manager, the pages are created and destroyed together with this
        // fragment.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip takes its tab count and titles from the
        // adapter.
        mViewPagerTab.setViewPager(mViewPager);
    }

}
