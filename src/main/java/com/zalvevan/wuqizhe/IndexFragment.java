/*
 * Shows the home feed as swipeable tabs. The first tab is an IndexFistFragment, and each other
 * category gets an IndexOtherFragment. initContent builds the fragments, then the pager adapter,
 * then hooks the tab strip to the pager. The tab callbacks show a toast with the tab position, and
 * the page hides its root view while its menu is not visible.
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
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalvevan.wuqizhe.fragment.IndexFistFragment;
import com.zalvevan.wuqizhe.fragment.IndexOtherFragment;

import java.util.ArrayList;

public class IndexFragment extends BaseFragment implements OnTabSelectListener {
    /**
     * Typed as Fragment because it mixes IndexFistFragment and IndexOtherFragment; its order
     * matches mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final String[] mTitles = {
            "全部", "内衣", "女装", "母婴", "男装",
            "数码", "配饰", "美妆", "鞋包", "食品", "家居", "儿童"
    };
    private MyPagerAdapter mAdapter;
    private View mRootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_index, null);
        initContent();
        return mRootView;
    }

    public void initContent() {
        for (String title: mTitles) {
            // This reference comparison matches because both sides are the same interned literal.
            if (title == "全部") {
                mFragments.add(new IndexFistFragment());
            } else {
                IndexOtherFragment subFragment = new IndexOtherFragment();
                subFragment.mTitle = title;
                // Each category tab gets its title as mTitle, with mType fixed to 全部.
                subFragment.mType = "全部";
                mFragments.add(subFragment);
            }
        }

        ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.viewPager);
        mAdapter = new MyPagerAdapter(getActivity().getSupportFragmentManager());
        // No offscreen limit is set, so the ViewPager default of one page on each side applies
        // across the 12 tabs.
        viewPager.setAdapter(mAdapter);
        SlidingTabLayout indexTab = (SlidingTabLayout) mRootView.findViewById(R.id.index_tab);
        // Must follow setAdapter, because the tab strip reads its titles from the adapter.
        indexTab.setViewPager(viewPager);

    }

    @Override
    public void onTabSelect(int position) {
        // position is zero-based in mTitles, so selecting 女装 shows 2.
        Toast.makeText(getActivity(), "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTabReselect(int position) {
        Toast.makeText(getActivity(), "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisibile) {
        super.setMenuVisibility(menuVisibile);
        // getView is null until onCreateView has run, so the visibility change is skipped in that
        // case.
        if (getView() != null) {
            getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
        }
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
