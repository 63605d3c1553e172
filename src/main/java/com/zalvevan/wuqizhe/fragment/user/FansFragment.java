/*
 * Shows a swipe-back screen with a navigation bar and a pager of three fan-list tabs. onCreateView
 * inflates the layout, binds the views through ButterKnife and wraps the root for swipe-back. Only
 * after the enter animation ends does onEnterAnimationEnd wire the back and invite buttons and
 * build the pager. Every tab is a FansPagerFragment, told apart only by the "type" string in its
 * arguments. The tab strip is linked to the pager once the adapter is set, and clicking invite
 * pushes an InviteFragment.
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

public class FansFragment extends BaseSwipFragment {

    public AppHttpLoader mLoader = new AppHttpLoader();
    private static String NaviTitle = "品牌团";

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
        // Binding fills every @BindView field from rootView; they stay null until this runs, so it
        // must come before any use of them. The returned Unbinder is kept in the inherited
        // unbinder field.
        unbinder = ButterKnife.bind(this, rootView);

        // The wrapped view, not rootView itself, becomes the fragment's view.
        return attachToSwipeBack(rootView);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The listeners are set here rather than in onCreateView, so the buttons do nothing until
        // the enter animation has finished; backButtonClick is inherited.
        this.backButton.setOnClickListener(backButtonClick);
        this.inviteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InviteFragment fragment = InviteFragment.newInstance();
                // start pushes the new fragment on top of this one, so going back returns here.
                start(fragment);
            }
        });

        initListView();
    }

    public void initListView(){

        // Builds the three tabs in display order; the same page class serves all of them and only
        // the "type" argument differs.
        FragmentPagerItems pages = new FragmentPagerItems(getContext());
        Bundle bundle = new Bundle();
        bundle.putString("type", "all");
        pages.add(FragmentPagerItem.of("全部" ,FansPagerFragment.class, bundle));

        // A new Bundle for each tab keeps each page's "type" value apart from the others: all,
        // direct, then recomand.
        bundle = new Bundle();
        bundle.putString("type", "direct");
        pages.add(FragmentPagerItem.of("直属粉丝" ,FansPagerFragment.class, bundle));

        bundle = new Bundle();
        bundle.putString("type", "recomand");
        pages.add(FragmentPagerItem.of("推荐粉丝" ,FansPagerFragment.class, bundle));

        // Using the child fragment manager makes the pages children of this fragment, so their
        // lifecycle follows this screen rather than the activity.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(adapter);
        // Must follow setAdapter, because the tab strip takes its tab count and titles from the
        // pager's adapter.
        mViewPagerTab.setViewPager(mViewPager);
    }

    public static FansFragment newInstance() {
        return new FansFragment();
    }

}
