/*
 * Builds a shopping-category screen. initContent creates one MallOtherFragment per entry in
 * mTitles and keeps them in mFragments. The inner pager adapter serves those pages to a ViewPager,
 * which a SlidingTabLayout mirrors as tabs. The adapter takes pages from mFragments and labels
 * from mTitles, so the two must keep the same length and order. setMenuVisibility hides the whole
 * view while the fragment's menu is turned off.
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
import com.zalvevan.wuqizhe.fragment.MallOtherFragment;

import java.util.ArrayList;

public class MallFragment extends BaseFragment implements
		OnTabSelectListener {

	private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	private final String[] mTitles = {"全部商城", "综合商家", "食品酒水","精品女装","书籍音像", "男性服饰", "母婴玩具", "鞋包配饰","美妆个护","数码家电", "医疗保健", "日用百货", "其他商城"};

	private MyPagerAdapter mAdapter;
	private View mRootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_mall, null);
		initContent();
		
		return mRootView;
	}

	public void initContent() {

		// The list is rebuilt on every onCreateView call, and clearing it first keeps the page
		// count equal to mTitles.length (13) instead of growing each time the view is recreated.
		mFragments.clear();
		for (String title : mTitles) {
			// Each page gets its title by direct field assignment before it is handed to the
			// adapter.
			MallOtherFragment subFragment = new MallOtherFragment();
			subFragment.mTitle = title;
			mFragments.add(subFragment);
		}

		ViewPager viewPager = (ViewPager) mRootView.findViewById(R.id.mallPager);
		// The child fragment manager is used because the pages are nested inside this fragment.
		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(mAdapter);
		// A limit of 15 is more than the 13 pages, so every page stays created once made and is
		// not destroyed when swiped out of view.
		viewPager.setOffscreenPageLimit(15);

		SlidingTabLayout indexTab = (SlidingTabLayout) mRootView.findViewById(R.id.mall_tab);
		// setViewPager reads the adapter's page titles, so the adapter must already be set on the
		// pager.
		indexTab.setViewPager(viewPager);
	}


	@Override
	public void onTabSelect(int position) {
		Toast.makeText(getActivity(), "onTabSelect&position--->" + position, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTabReselect(int position) {
		Toast.makeText(getActivity(), "onTabReselect&position--->" + position, Toast.LENGTH_SHORT).show();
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
			// position indexes mTitles directly, which only works because getCount returns
			// mFragments.size() and that always matches mTitles' length.
			return mTitles[position];
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}
	}

	@Override
	public void setMenuVisibility(final boolean menuVisibile) {
		super.setMenuVisibility(menuVisibile);
		// getView() is null before onCreateView has returned and after the view is destroyed, so
		// the visibility change is skipped in those states.
		if (this.getView() != null)
			this.getView().setVisibility(menuVisibile ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
