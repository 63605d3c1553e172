/*
 * Shows a swipe-back screen whose title comes from its creation arguments and whose pager has
 * three GendanPagerFragment tabs. newInstance stores the title, onCreateView binds the views and
 * sets that title with a fallback, and onEnterAnimationEnd wires the back button and builds the
 * pager. The tabs differ only in their "type" argument, "0", "1" and "2" in tab order, so one page
 * class can show a different list per tab.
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
import com.zalvevan.wuqizhe.fragment.user.page.GendanPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

public class GendanFragment extends BaseSwipFragment {

    public AppHttpLoader mLoader = new AppHttpLoader();

    @BindView(R.id.navigationView) RelativeLayout navigationView;
    @BindView(R.id.navigationTitle) TextView navigationTitle;
    @BindView(R.id.backButton) ImageButton backButton;

    @BindView(R.id.fans_pager) ViewPager mViewPager;
    @BindView(R.id.fans_tab) SlidingTabLayout mViewPagerTab;

    /**
     * Create the fragment through this method: onCreateView reads getArguments() without a null
     * check, so an instance made with the plain constructor would throw there.
     */
    public static GendanFragment newInstance(String title) {

        GendanFragment fragment = new GendanFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gendan, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // This relies on the bind call just above, since navigationTitle is null until then.
        String naviTitleStr = getArguments().getString("title");
        // StringUtils.isEmpty is true for both null and "", so newInstance(null) and
        // newInstance("") show the fixed default title. Any other string, including one of spaces,
        // is shown as given.
        if (StringUtils.isEmpty(naviTitleStr)) {
            naviTitleStr = "实时跟单";
        }
        this.navigationTitle.setText(naviTitleStr);

        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // Only the back button is wired; this screen binds no invite button.
        this.backButton.setOnClickListener(backButtonClick);
        initListView();
    }

    public void initListView(){

        // A new Bundle is made for each tab so that each page keeps its own "type" value.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "0");
        pages.add(FragmentPagerItem.of("全部" ,GendanPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "1");
        pages.add(FragmentPagerItem.of("跟单成功" ,GendanPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "2");
        pages.add(FragmentPagerItem.of("跟单失败" ,GendanPagerFragment.class, bundle));

        // The pages are added as children of this fragment, so their lifecycle follows this
        // screen.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip reads its tab count and titles from the
        // pager's adapter.
        mViewPagerTab.setViewPager(mViewPager);
    }
}
