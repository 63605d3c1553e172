/*
 * Hosts the home screen as a tab strip over a ViewPager. It requests the home category list and
 * builds one HomePagerFragment per category, passing that category's url in the page's arguments.
 * A failed request is retried on a handler. The search button opens the activity's search view,
 * pre-filled with text from the clipboard when there is any. On first run a non-cancelable dialog
 * is shown. onDestroyView cancels the pending request and any scheduled retry.
 */
package com.zalvevan.wuqizhe.fragment.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import br.com.mauker.materialsearchview.MaterialSearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.CategoryEntry;
import com.zalvevan.wuqizhe.ext.FragmentPagerItem;
import com.zalvevan.wuqizhe.ext.FragmentPagerItemAdapter;
import com.zalvevan.wuqizhe.ext.FragmentPagerItems;
import com.zalvevan.wuqizhe.fragment.base.GdprDialogFragment;
import com.zalvevan.wuqizhe.fragment.base.NetworkBaseMainFragment;
import com.zalvevan.wuqizhe.fragment.home.page.HomePagerFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.List;

public class HomeFragment extends NetworkBaseMainFragment {

    /**
     * Static, so one loader instance is shared by every HomeFragment.
     */
    public static final AppHttpLoader mLoader = new AppHttpLoader();

    @BindView(R.id.home_pager)
    ViewPager mViewPager;
    @BindView(R.id.home_tab)
    SlidingTabLayout mViewPagerTab;
    @BindView(R.id.navigationSearch)
    Button navigationSearch;

    private SharedPreferences.Editor mEditor;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private final Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        initNavigation();

        SharedPreferences prefs = this._mActivity.getSharedPreferences("share", Context.MODE_PRIVATE);
        // A missing key reads as true, so the dialog appears until something stores false under
        // "isFirstRun" in the "share" preferences.
        boolean isFirstRun = prefs.getBoolean("isFirstRun", true);
        mEditor = prefs.edit();
        if (isFirstRun) {
            GdprDialogFragment mGdprDialogFragment = new GdprDialogFragment();
            // Not cancelable, so back or an outside tap cannot dismiss it.
            mGdprDialogFragment.setCancelable(false);
            mGdprDialogFragment.show(getFragmentManager(), "GdprDialog");
        }
        return view;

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

    public void initNavigation() {
        navigationSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialSearchView searchView = (MaterialSearchView) _mActivity.findViewById(R.id.search_view);
                ClipboardManager clipboard = (ClipboardManager) _mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                // Only the first clip item is used, and only when it has non-empty text. Otherwise
                // the search view opens with its existing query.
                if (clipboard.hasPrimaryClip()) {
                    // 粘贴数据
                    ClipData primaryClip = clipboard.getPrimaryClip();
                    if (primaryClip.getItemCount() > 0) {
                        ClipData.Item first = primaryClip.getItemAt(0);
                        // 非文本内容（如图片、链接）没有文字
                        CharSequence text = first.getText();
                        String keyword = text == null ? null : text.toString();
                        if (!StringUtils.isEmpty(keyword) ) {
                            // The false flag fills in the query without submitting it.
                            searchView.setQuery(keyword, false);
                        }

                    }

                }
                searchView.openSearch();
            }
        });
    }


    /**
     * Null or empty input, or any exception during encoding, returns "". Otherwise the result is
     * form-encoded UTF-8; for example, "a b" becomes "a+b".
     */
    public String toURLEncoded(String text) {
        if (text == null || text.equals("")) {
            return "";
        }

        try {
            String str = new String(text.getBytes(), "UTF-8");
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
        }

        return "";
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }


    public void initListView() {
        mLoader.getHomeCategory().subscribe(new Observer<List<CategoryEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {
                mDisposables.add(d);
            }

            @Override
            public void onNext(List<CategoryEntry> entries) {
                // Each category becomes one tab titled with categoryEntry.title. Tabs are in the
                // same order as the response list.
                final FragmentPagerItems pages = new FragmentPagerItems(getContext());

                for (CategoryEntry categoryEntry : entries) {
                    Bundle data = new Bundle();
                    data.putString("url", categoryEntry.url);
                    pages.add(FragmentPagerItem.of(categoryEntry.title, HomePagerFragment.class, data));
                }
                // The child fragment manager nests the page fragments inside this fragment, so
                // they are tied to its lifecycle.
                FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);

                mViewPager.setAdapter(adapter);
                // Runs after setAdapter because the tab strip builds its tabs from the pager's
                // adapter.
                mViewPagerTab.setViewPager(mViewPager);
            }

            @Override
            public void onError(Throwable e) {


                Logger.i("onError" + e.toString());

                // On failure, the category request is retried after 500 ms with no retry limit
                // until it succeeds or the view is destroyed.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mDisposables.clear();
        // Removes any queued retry, so initListView never runs against a destroyed view.
        mHandler.removeCallbacksAndMessages(null);
    }
}
