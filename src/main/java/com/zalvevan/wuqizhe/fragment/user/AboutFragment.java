/*
 * Shows a two-row "about" list: the installed version name and the latest version reported by the
 * server. onCreateView binds the views and attaches the adapter and click listener. After the
 * enter animation, the back button is wired and initViews requests the version. The rows are built
 * only in onNext, so on failure the list stays empty and a toast is shown.
 */
package com.zalvevan.wuqizhe.fragment.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.TitleImageAdater;
import com.zalvevan.wuqizhe.entry.TitleImageEntry;
import com.zalvevan.wuqizhe.entry.VersionEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AboutFragment extends BaseSwipFragment {
    @BindView(R.id.navigationView)
    RelativeLayout navigationView;
    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    @BindView(R.id.backButton)
    ImageButton backButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    public AppHttpLoader mLoader = new AppHttpLoader();
    /**
     * Each row is inflated from the item_setting layout.
     */
    private TitleImageAdater mAdapter = new TitleImageAdater(R.layout.item_setting);

    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Rows accumulate here and are never cleared, so each successful initViews call appends two
     * more rows to the same list.
     */
    private List<TitleImageEntry> mData = new ArrayList<>();

    public BaseQuickAdapter.OnItemClickListener customItemClickListener = new BaseQuickAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        }
    };

    /**
     * Sets an empty Bundle so getArguments() returns a non-null value for this fragment.
     */
    public static AboutFragment newInstance() {
        Bundle args = new Bundle();
        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setAdapter(mAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        mAdapter.setOnItemClickListener(customItemClickListener);


        // Returns the view wrapped by attachToSwipeBack, not the bare inflated layout.
        return attachToSwipeBack(view);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);


        // The back button is wired only after the enter animation, not when the view is created.
        backButton.setOnClickListener(backButtonClick);

        initViews();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    public void initViews() {
        // The subscription's Disposable is not kept (onSubscribe is empty), so this request is not
        // cancelled when the view goes away.
        mLoader.getVersion().subscribe(new Observer<VersionEntry>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionEntry version) {
                TitleImageEntry currentVersionRow = new TitleImageEntry();
                currentVersionRow.image = "http://app.shop.example/images/app/menu/setting/nickname.png";
                currentVersionRow.title = "当前版本";
                // Installed version name, or an empty string when the package lookup fails.
                currentVersionRow.desc = getVerName(_mActivity);
                mData.add(currentVersionRow);

                TitleImageEntry latestVersionRow = new TitleImageEntry();
                latestVersionRow.image = "http://app.shop.example/images/app/menu/setting/nickname.png";
                latestVersionRow.title = "最新版本";
                // Server-reported latest version, taken as-is from the response.
                latestVersionRow.desc = version.version;
                mData.add(latestVersionRow);


                // Hands the adapter the same mData instance that later calls keep appending to.
                mAdapter.setNewData(mData);

            }

            @Override
            public void onError(Throwable e) {
                Toasty.error(_mActivity, "网络异常，请稍后再试").show();

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取应用程序版本名称信息
     *
     * @param context
     * @return 当前应用的版本名称
     */
    public static String getVerName(Context context) {
        // Default returned when the package lookup throws.
        String verName = "";
        try {
            // Flags 0 ask for no extra package details; only versionName is read.
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return verName;
    }
}
