/*
 * Shows the favourites screen: a fixed navigation title above a tabbed pager whose tabs come from
 * a mall category list fetched over the network. onCreateView inflates and binds the views, then
 * sets the title. The category request waits for the base class's lazy-init hook. Each category
 * becomes one LoveMallFragment page: the category's url goes in as its "url" argument and its
 * title becomes the tab label. onNext writes to the pager and the tab strip, so those bound views
 * must still be present when the result arrives.
 */
package com.zalvevan.wuqizhe.fragment.love;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.CategoryEntry;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.fragment.base.BaseMainFragment;
import com.zalvevan.wuqizhe.fragment.love.page.LoveMallFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LoveFragment extends BaseMainFragment {
    /**
     * Loader for this screen; only its mall category request is used here.
     */
    public AppHttpLoader mLoader = new AppHttpLoader();

    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    private static String NaviTitle = "收藏";

    @BindView(R.id.love_pager)
    ViewPager mViewPager;
    @BindView(R.id.love_tab)
    SlidingTabLayout mViewPagerTab;

    public static LoveFragment newInstance() {
        return new LoveFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 填充布局
        View view = inflater.inflate(R.layout.fragment_love, container, false);

        // 实例化注解框架
        unbinder = ButterKnife.bind(this, view);

        // Runs after ButterKnife.bind because it writes to the bound title view, which is null
        // before binding.
        initNavigation();

        return view;
    }

    public void initNavigation() {
        navigationTitle.setText(NaviTitle);
    }
    /**
     * 懒加载
     * Lazy initial
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The category request starts here rather than in onCreateView, so it waits until the base
        // class signals lazy initialization.
        initListView();
    }

    public void initListView() {
        mLoader.getMallCategory().subscribe(new Observer<List<CategoryEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }
            @Override
            public void onNext(List<CategoryEntry> categoryEntries) {
                // Pages are rebuilt from scratch for each emitted list, so the tabs follow the
                // latest categories; an empty list gives a pager with no pages.
                FragmentPagerItems pages = new FragmentPagerItems(getContext());

                for (CategoryEntry categoryEntry : categoryEntries) {
                    // 生成 Fragment
                    Bundle bundle = new Bundle();
                    // LoveMallFragment reads this same "url" key in its onCreateView, so the two
                    // keys must match.
                    bundle.putString("url", categoryEntry.url);
                    pages.add(FragmentPagerItem.of(categoryEntry.title, LoveMallFragment.class, bundle));
                }

                // The child fragment manager is used because the pages live inside this fragment
                // rather than directly in the activity.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

                mViewPager.setAdapter(adapter);
                // The tab strip is attached after the adapter is set, so it can read the page
                // titles from that adapter.
                mViewPagerTab.setViewPager(mViewPager);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
