/*
 * Shows brand categories as swipeable tabbed pages. initView starts the category request. On
 * success, each category becomes a BrandPagerFragment page that gets the category url in its
 * arguments, and the tab strip follows the pager. A failed request is sent again after a delay,
 * and onDestroyView cancels pending retries and disposes the request in flight, so nothing touches
 * the views after they are unbound.
 */
package com.zalvevan.wuqizhe.fragment.brand;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.CategoryEntry;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.fragment.base.NetworkBaseMainFragment;
import com.zalvevan.wuqizhe.fragment.brand.page.BrandPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BrandFragment extends NetworkBaseMainFragment {

    @BindView(R.id.brand_pager)
    ViewPager mViewPager;
    @BindView(R.id.brand_tab)
    SlidingTabLayout mViewPagerTab;

    public AppHttpLoader mLoader = new AppHttpLoader();
    // The retries and the request in flight are dropped when the view is destroyed.
    private final Handler mHandler = new Handler();
    /**
     * Collects the subscription of each attempt so the response can be dropped once the view is
     * gone.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brand, container, false);
        unbinder = ButterKnife.bind(this,v);
        return v;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onNetworkAvaliable();
    }

    @Override
    public void initView() {
        initListView();
    }

    public void initListView() {
        mLoader.getBrandCategory().subscribe(new Observer<List<CategoryEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Every attempt, retries included, registers here, so clearing also covers
                // whichever request is still running.
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<CategoryEntry> entryList) {
                // A fresh page list is built on each success. Each page reads its category's
                // address from the "url" key.
                FragmentPagerItems  mPagerItems= new FragmentPagerItems(getContext());
                for (CategoryEntry category : entryList) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url",category.url);
                    mPagerItems.add(FragmentPagerItem.of(category.title, BrandPagerFragment.class, bundle));
                }
                // The child fragment manager is used because the pages are nested inside this
                // fragment.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                        getChildFragmentManager(), mPagerItems);
                mViewPager.setAdapter(adapter);
                // Runs after setAdapter so the tabs are built from the new pages and their titles.
                mViewPagerTab.setViewPager(mViewPager);
            }

            // Every failure schedules another request after 500 ms, with no cap on attempts,
            // until the view is destroyed.
            @Override
            public void onError(Throwable e) {
                // retry after a short delay
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initListView();
                    }
                }, 500);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public static BrandFragment newInstance() {
        return new BrandFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null token removes every pending callback, which cancels any scheduled retry.
        mHandler.removeCallbacksAndMessages(null);
        // clear, unlike dispose, leaves the container usable, so a recreated view can add new
        // requests to it.
        mDisposables.clear();
    }

}
