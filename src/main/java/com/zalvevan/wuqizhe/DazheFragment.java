/*
 * Shows brand lists as swipeable tabs, one BrandFragment per category title, with a sliding tab
 * strip above the pager. onCreateView inflates the layout, and initContent then builds the
 * fragments, the pager adapter and the tabs, in that order. selectType comes from MainActivity's
 * nowType, with a default when that is null. refreshView passes statusChange to every tab
 * fragment.
 */
package com.zalvevan.wuqizhe;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalvevan.wuqizhe.fragment.BrandFragment;

import java.util.ArrayList;

public class DazheFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Holds one fragment per entry of mTitles, in the same order; getPageTitle and getItem rely on
     * that order.
     */
    private ArrayList<BrandFragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部", "女装", "男装", "家居", "母婴",
            "鞋包配饰", "美妆", "食品", "数码家电", "运动户外", "内衣"
    };
    private MyPagerAdapter mAdapter;
    private View mRootView;
    /**
     * initContent only fills this when it is still null, so a value set before the view is created
     * is kept.
     */
    public String selectType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_dazhe, null);
        initContent();

        return mRootView;
    }
    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView is null before onCreateView and after the view is destroyed. When the view
        // exists, the root is set to GONE while the menu is not visible.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
    }

    public void refreshView() {
        for (BrandFragment fragment: mFragments) {
            fragment.statusChange();
        }
    }

    public void initContent() {
        if (selectType == null) {
            selectType = getNowType();
        }
        // Appends without clearing mFragments, so a second call would make getCount return 22
        // instead of 11.
        for (String title: mTitles) {
            // == compares references. It matches because the array element and this literal are
            // the same interned string constant.
            if (title == "全部") {
                mFragments.add(new BrandFragment());
            } else {
                BrandFragment subFragment = new BrandFragment();
                subFragment.mTitle = title;
                mFragments.add(subFragment);
            }
        }

        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.dazhePager);
        mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        // A limit of 12 is above the 11 pages, so the pager creates every tab at the start and
        // keeps them all.
        viewPager.setOffscreenPageLimit(12);

        SlidingTabLayout indexTab = (SlidingTabLayout) mRootView.findViewById(R.id.dazhe_tab);
        // setViewPager builds the tabs from the adapter's page titles, so it must come after
        // setAdapter.
        indexTab.setViewPager(viewPager);
    }

    public String getNowType() {
        // The cast throws ClassCastException unless the host activity is MainActivity.
        String type = ((MainActivity) getActivity()).nowType;
        if (type == null) {
            type = "品牌优惠";
        }
        return type;
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }


}
