/*
 * Builds a swipe-to-dismiss screen for one type passed in through the newInstance arguments, with
 * a header whose search button and title image move as the content scrolls. Once the enter
 * animation ends, it requests the header data for that type and fills the banner, grid, category,
 * scroll and activity sections from it. Only after that does it request the categories that become
 * the tabs and pager pages. Any section whose list is null or empty is removed from the scroll
 * container instead of shown. Both request subscriptions go into one CompositeDisposable, which is
 * cleared when the view is destroyed.
 */
package com.zalvevan.wuqizhe.fragment.jiu;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.ImageAdapter;
import com.zalvevan.wuqizhe.adapter.ScrollAdapter;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.BaseEntry;
import com.zalvevan.wuqizhe.entry.CategoryEntry;
import com.zalvevan.wuqizhe.entry.HeaderEntry;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.entry.ScrollEntry;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.ext.GlideImageLoader;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.fragment.jiu.page.JiuPagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.orhanobut.logger.Logger;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class JiuFragment extends BaseSwipFragment {
    /**
     * Filled from the arguments in onCreateView. mType is sent with both requests, and the two
     * image strings are handed to Glide as image sources.
     */
    public String mType, mBackgroundImage, mTitleImage;

    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;
    @BindView(R.id.navigationTitle)
    ImageView mNavigationTitle;
    @BindView(R.id.navigationBackground)
    ImageView mNavigationBackground;
    @BindView(R.id.scrollBackground)
    ImageView mScrollBackground;
    @BindView(R.id.navigationSearch)
    Button mNavigationSearch;
    @BindView(R.id.backButton)
    ImageButton mBackButton;

    @BindView(R.id.jiu_scroll)
    NestedScrollView jiuScroll;
    @BindView(R.id.jiu_scroll_container)
    LinearLayout jiuScrollContainer;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.grid)
    RecyclerView grid;
    @BindView(R.id.category)
    RecyclerView category;
    @BindView(R.id.scroll)
    RecyclerView scroll;
    @BindView(R.id.activity)
    RecyclerView activity;

    @BindView(R.id.jiu_tab)
    SlidingTabLayout jiuTab;
    @BindView(R.id.jiu_pager)
    ViewPager jiuPager;

    /**
     * Source of the header and category Observables, both requested with mType.
     */
    public AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * Holds the subscription of every request made by this fragment, so that onDestroyView can
     * cancel them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must happen before initNavigation, which uses the bound views. The arguments
        // must come from newInstance: if none were set, getArguments returns null and the reads
        // below throw.
        View view = inflater.inflate(R.layout.fragment_jiu, container, false);
        unbinder = ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        mType = bundle.getString("type");
        mBackgroundImage = bundle.getString("background");
        mTitleImage = bundle.getString("title");
        initNavigation(view);
        // The fragment shows the swipe-back wrapper from the base class, not the raw inflated
        // view.
        return attachToSwipeBack(view);
    }

    private void initNavigation(View view) {
        // The title and both backgrounds load with memory caching off and with the disk policy
        // shared with BaseRecycleViewHolder. The same background image fills both the header and
        // the area behind the scrolling content.
        GlideApp.with(view).load(mTitleImage).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(BaseRecycleViewHolder.cachePolicy).into(mNavigationTitle);
        GlideApp.with(view).load(mBackgroundImage).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(BaseRecycleViewHolder.cachePolicy).into(mNavigationBackground);
        GlideApp.with(view).load(mBackgroundImage).placeholder(R.mipmap.placeholder).skipMemoryCache(true).diskCacheStrategy(BaseRecycleViewHolder.cachePolicy).into(mScrollBackground);

        int screenWidth = ScreenUtils.getScreenWidth();
        int navigationHeightOrigin = ConvertUtils.dp2px(44);
        int searchHeightOrigin = ConvertUtils.dp2px(30);
        // The search button is 30dp tall inside a 44dp bar, so centring it gives a 7dp top margin.
        // That is where the button ends up once the content has scrolled one full bar height.
        int navigationTopOrigin = (navigationHeightOrigin - searchHeightOrigin) / 2;
        int searchLeftOrigin = ConvertUtils.dp2px(15);
        int searchLeftPanding = ConvertUtils.dp2px(30);

        jiuScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // With one pixel per dp, the left margin grows from 15 at scrollY 0 to 30 at
                // scrollY 22 and stops at 45 from scrollY 44. The top margin is 7+44-scrollY, so
                // 51 then 29, and it stays at 7 from scrollY 44. The width is the screen width
                // minus 15 minus the left margin, so it shrinks by up to 30. During the first bar
                // height of scrolling, the button slides up into the bar and narrows from its left
                // side.
                int searchLeftChange = Math.min((int) (((float) scrollY / navigationHeightOrigin) * searchLeftPanding) + searchLeftOrigin, searchLeftOrigin + searchLeftPanding);
                int searchTopChange = Math.max((navigationHeightOrigin - searchHeightOrigin) / 2 + navigationHeightOrigin - scrollY, navigationTopOrigin);
                int searchWidthChange = screenWidth - searchLeftOrigin - searchLeftChange;

                RelativeLayout.LayoutParams searchLayoutParams = (RelativeLayout.LayoutParams) mNavigationSearch.getLayoutParams();
                searchLayoutParams.topMargin = searchTopChange;
                searchLayoutParams.leftMargin = searchLeftChange;
                searchLayoutParams.width = searchWidthChange;
                // Setting the params back is what makes the layout apply the new margins and
                // width.
                mNavigationSearch.setLayoutParams(searchLayoutParams);

                RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) mNavigationTitle.getLayoutParams();
                // Unlike the search button, the title is not clamped: starting 10dp from the top,
                // it moves up one pixel for each pixel scrolled.
                titleLayoutParams.topMargin = ConvertUtils.dp2px(10) - scrollY;
                mNavigationTitle.setLayoutParams(titleLayoutParams);
            }
        });

        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is delegated to the host activity, just as a system back press would be.
                _mActivity.onBackPressed();
            }
        });
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Loading and section setup start here, after the enter transition, rather than in
        // onCreateView.
        initJiuDetail();
    }

    public void initJiuDetail() {
        mLoader.getListHeader("jiu/header.html", mType).subscribe(new Observer<HeaderEntry>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered so that onDestroyView can cancel a request still in flight.
                mDisposables.add(d);
            }

            @Override
            public void onNext(HeaderEntry headerEntry) {
                // Each setter either fills its section or removes its view. The tab request starts
                // only after a header arrives, so a header error leaves the tabs and pager empty.
                setBannerView(headerEntry.banner);
                setGridView(headerEntry.grid);
                setCategoryView(headerEntry.category);
                setScrollView(headerEntry.scroll);
                setActivityView(headerEntry.activity);
                initTabLayout();
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged: no section is removed and nothing is retried.
                Logger.i("onError" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void initTabLayout() {
        mLoader.getCategory("jiu/category.html", mType).subscribe(new Observer<List<CategoryEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Added to the same set as the header request, so onDestroyView cancels this one
                // too.
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<CategoryEntry> categoryEntries) {
                // One page per category, in list order. Each page is a JiuPagerFragment that
                // receives the category url under the key "url", and the category title becomes
                // its tab label.
                FragmentPagerItems pages = new FragmentPagerItems(getContext());
                for (CategoryEntry categoryEntry : categoryEntries) {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", categoryEntry.url);
                    pages.add(FragmentPagerItem.of(categoryEntry.title, JiuPagerFragment.class, bundle));
                }

                // The child fragment manager makes the pages belong to this fragment.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
                Resources resources = _mActivity.getResources();
                int statusBarId = resources.getIdentifier("status_bar_height", "dimen", "android");
                int statusBarHight = resources.getDimensionPixelSize(statusBarId);
                ViewGroup.LayoutParams layoutParams = jiuPager.getLayoutParams();
                // The pager height is fixed: the screen height minus 80dp minus the status bar
                // height read from the framework resource. For example, a 1920px screen at 3px per
                // dp with a 72px status bar gives 1920 - 240 - 72 = 1608px.
                layoutParams.height = ScreenUtils.getScreenHeight() - ConvertUtils.dp2px(80) - statusBarHight;
                jiuPager.setLayoutParams(layoutParams);
                jiuPager.setAdapter(adapter);
                // The adapter must already be set, because the tab strip builds its tabs from the
                // pager's adapter.
                jiuTab.setViewPager(jiuPager);
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError" + e.toString());
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void setBannerView(List<TitleImageEntry> list) {
        // On a null or empty list, the banner view is taken out of the container and nothing else
        // is configured. The four setters below follow the same pattern for their own views.
        if (list == null || list.size() == 0) {
            Logger.i("empty banner");
            jiuScrollContainer.removeView(banner);
            return;
        }
        // Images and titles are built in the same order as list, so the banner's click position
        // indexes straight back into list.
        List<String> images = new ArrayList<>(), titles = new ArrayList<>();
        for (TitleImageEntry entry : list) {
            images.add(entry.image);
            titles.add(entry.title);
        }
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerStyle(3);
        // Full width, with a height of half the screen width: for example, 540px on a 1080px-wide
        // screen.
        banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtils.getScreenWidth() * 0.5)));
        banner.setImages(images);
        banner.setBannerTitles(titles);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                BaseEntry entry = list.get(position);
                // remoteAction comes from the base class and receives the clicked entry.
                remoteAction(entry);
            }
        });
        // Start comes last, after the images, titles and listener are all in place.
        banner.start();
    }

    public void setGridView(List<ImageEntry> list) {
        if (list == null || list.size() == 0) {
            jiuScrollContainer.removeView(grid);
            return;
        }
        // The flexbox manager wraps image items onto new rows as the width fills. The click
        // listener is the one shared by the other list sections.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(_mActivity);
        grid.setLayoutManager(manager);
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(list);
        grid.setAdapter(adapter);
        adapter.setOnItemClickListener(commonItemClickListener);
    }

    public void setActivityView(List<ImageEntry> list) {
        if (list == null || list.size() == 0) {
            jiuScrollContainer.removeView(activity);
            return;
        }
        // Same setup as setGridView, for the activity section.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(_mActivity);
        activity.setLayoutManager(manager);
        ImageAdapter adapter = new ImageAdapter();
        adapter.setNewData(list);
        activity.setAdapter(adapter);

        adapter.setOnItemClickListener(commonItemClickListener);

    }

    public void setScrollView(List<ScrollEntry> list) {
        if (list == null || list.size() == 0) {
            jiuScrollContainer.removeView(scroll);
            return;
        }
        // A vertical single-column list.
        scroll.setLayoutManager(new LinearLayoutManager(_mActivity));
        ScrollAdapter adapter = new ScrollAdapter();
        adapter.setNewData(list);
        adapter.setOnItemClickListener(commonItemClickListener);
        scroll.setAdapter(adapter);
    }

    public void setCategoryView(List<TitleImageEntry> list) {
        if (list == null || list.size() == 0) {
            jiuScrollContainer.removeView(category);
            return;
        }
        // Four equal columns per row.
        GridLayoutManager manager = new GridLayoutManager(_mActivity, 4);
        category.setLayoutManager(manager);
        TitleImageAdater adapter = new TitleImageAdater();
        adapter.setNewData(list);
        adapter.setOnItemClickListener(commonItemClickListener);
        category.setAdapter(adapter);
    }

    public static JiuFragment newInstance(String type, String title, String background) {
        // These keys must match the ones read in onCreateView. Title and background are image
        // sources for the header.
        JiuFragment fragment = new JiuFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("title", title);
        args.putString("background", background);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels any request still running, so that its callbacks do not reach views after they
        // are destroyed. Unlike dispose, clear leaves mDisposables usable if the view is created
        // again.
        mDisposables.clear();
    }
}
