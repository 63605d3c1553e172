/*
 * Shows the user's orders as three swipeable tabs, all served by the same page fragment and told
 * apart by a "type" argument. newInstance stores the screen title in the arguments, and
 * onCreateView binds the views and shows that title. Only after the enter animation ends does
 * onEnterAnimationEnd wire the back button and build the pager, so the tabs do not exist before
 * then. The root view is returned through the base class's swipe-back wrapper.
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
import com.zalvevan.wuqizhe.fragment.user.page.OrderPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

//订单 表格
public class OrderFragment extends BaseSwipFragment  {
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    public AppHttpLoader mLoader = new AppHttpLoader();
    @BindView(R.id.fans_tab)
    SlidingTabLayout mViewPagerTab;
    @BindView(R.id.fans_pager)
    ViewPager mViewPager;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order,container,false);
        unbinder = ButterKnife.bind(this,view);
        // Expects the arguments set by newInstance; a fragment created without arguments would
        // fail here on the null Bundle. A null or empty title falls back to the default heading.
        String typeTitle = getArguments().getString("title");
        if (StringUtils.isEmpty(typeTitle)) {
            navigationTitle.setText("订单");
        }else {
            navigationTitle.setText(typeTitle);
        }
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        backButton.setOnClickListener(backButtonClick);
        initListView();
    }

    public void initListView(){
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle0 = new Bundle();
        bundle0.putString("type", "0");
        // Tab order fixes the type values: tab 0 gets "0", tab 1 gets "1" and tab 2 gets "2". Each
        // page receives its own Bundle, so the three instances differ only in this value.
        pages.add(FragmentPagerItem.of("全部", OrderPagerFragment.class,bundle0));
        Bundle bundle1 = new Bundle();
        bundle1.putString("type", "1");
        pages.add(FragmentPagerItem.of("等待支付", OrderPagerFragment.class,bundle1));
        Bundle bundle2 = new Bundle();
        bundle2.putString("type", "2");
        pages.add(FragmentPagerItem.of("已支付", OrderPagerFragment.class,bundle2));
        // The child fragment manager nests the pages inside this fragment rather than in the
        // activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // The tab strip is linked after the adapter is set, so it can build its tabs from the
        // adapter's pages.
        mViewPagerTab.setViewPager(mViewPager);
    }

    public static OrderFragment newInstance(String title) {

        OrderFragment fragment = new OrderFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }
}
