/*
 * Shows one brand's detail page as a swipe-back screen whose list is filled by three requests run
 * one after another. onCreateView reads the brand id from the arguments, sets up the fading
 * navigation bar and back buttons, then asks for the brand header. When the header arrives, it
 * installs the layout manager and adapter and starts the item request. That request, whether it
 * succeeds or fails, starts the related-brands request. Every stage appends to the one shared
 * adapter, and item and related-brand cells are tagged with adapter type constants.
 */
package com.zalvevan.wuqizhe.fragment.brand;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.adapter.BrandDetailAdapter;
import com.zalvevan.wuqizhe.entry.BrandDetailCellEntry;
import com.zalvevan.wuqizhe.entry.BrandEntry;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseSwipFragment;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.layoutManager.AdvertiseLinearLayoutManager;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.List;

public class BrandDetailFragment extends BaseSwipFragment {

    @BindView(R.id.navigationView)
    RelativeLayout mNavigationView;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.backButton)
    ImageButton backButton;

    @BindView(R.id.backButtonCircle)
    ImageButton backButtonCircle;

    @BindView(R.id.navigationTitle)
    TextView navigationTitle;
    /**
     * Filled from the "id" argument in onCreateView, and every request in this fragment is keyed
     * by it.
     */
    public String mBrandID;

    public AppHttpLoader mLoader = new AppHttpLoader();

    /**
     * The one adapter all three stages append to, so the cell order is header, then items, then
     * the related section.
     */
    private BrandDetailAdapter mAdapter = new BrandDetailAdapter();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_brand_detail, container, false);
        unbinder = ButterKnife.bind(this,v);
        // Needs arguments holding "id", as newInstance sets them. A fragment created with no
        // arguments gets null here.
        mBrandID = getArguments().getString("id");
        initNavigation();
        initDetail();
        return attachToSwipeBack(v);
    }

    public void initDetail() {
        // Adds a 1 dp top gap above every cell except adapter position 0, the header, which draws
        // thin separators between cells.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int index = parent.getChildAdapterPosition(view);
                if (index != 0) {
                    outRect.top = ConvertUtils.dp2px(1);
                }
            }
        });
        // The list has no layout manager or adapter until this succeeds. If it fails, the error is
        // only logged, and items and related brands are never requested.
        mLoader.getBrandDetail(mBrandID).subscribe(new Observer<BrandDetailCellEntry>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BrandDetailCellEntry entry) {
                navigationTitle.setText(entry.title);
                // DETAIL marks the brand header cell; items below use ITEM and related brands BRAND.
                entry.mItemType = BrandDetailAdapter.DETAIL;
                // The header is added first so it lands at position 0, the one cell the decoration
                // leaves without a gap.
                mAdapter.addData(entry);
                AdvertiseLinearLayoutManager manager = new AdvertiseLinearLayoutManager(mRecyclerView.getContext());
                mRecyclerView.setLayoutManager(manager);
                mRecyclerView.setAdapter(mAdapter);
                // Items are requested only now, which keeps them below the header.
                initItems();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Logger.i("onError"+e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    private void initNavigation() {
        float screenWidth = ScreenUtils.getScreenWidth();
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // A running total of dy since the listener was attached, used as the list's vertical
            // offset.
            private int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollY += dy;
                float alpha = 0;
                // At or above the top, scrollY is at most 0 and the bar stays fully transparent.
                if (scrollY > 0) {
                    // Example: on a 1080 px wide screen, 1080 × 0.425 − 131 = 328, so scrollY 164
                    // gives alpha 0.5 and 328 or more gives 1.
                    float scrollRange = (float) (screenWidth*0.425 - 131);

                    alpha = Math.min(scrollY / scrollRange, 1);
                }
                mNavigationView.setAlpha(alpha);
            }

        });
        // A single listener is shared by both back buttons, and both hand off to the host
        // activity's back handling.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                _mActivity.onBackPressed();
            }
        };
        backButton.setOnClickListener(clickListener);
        backButtonCircle.setOnClickListener(clickListener);
    }

    private void initItems() {
        mAdapter.setOnItemClickListener(commonItemClickListener);
        mLoader.getBrandItems(mBrandID).subscribe(new Observer<List<ItemEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ItemEntry> entryList) {
                // The item list is copied into cell entries by writing it to JSON and parsing it
                // back, so only fields whose JSON names match carry over.
                Gson gson = new Gson();
                Logger.i(gson.toJson(entryList));
                // An empty list adds no cells but still goes on to the related request.
                if (entryList.size() > 0) {
                    Type type = new TypeToken<List<BrandDetailCellEntry>>() {
                    }.getType();
                    List<BrandDetailCellEntry> list = gson.fromJson(gson.toJson(entryList), type);
                    for (BrandDetailCellEntry entry : list) {
                        entry.mItemType = BrandDetailAdapter.ITEM;
                        mAdapter.addData(entry);
                    }
                    // Refreshes the cells just appended. Example: with 1 header and 5 new items
                    // the count is 6, so the range starts at 1 with length 5.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - entryList.size(), entryList.size());
                }
                initRelation();
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError");
                // Related brands are still requested when items fail, so the page isn't left
                // without them.
                initRelation();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initRelation() {
        mLoader.getBrandRelation(mBrandID).subscribe(new Observer<List<BrandEntry>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<BrandEntry> entryList) {
                Gson gson = new Gson();
                Logger.i(gson.toJson(entryList));
                if (entryList.size() > 0) {
                    // The section header is added only when at least one related brand came back.
                    mAdapter.addData(BrandDetailCellEntry.headerInstance("相似推荐"));
                    Type type = new TypeToken<List<BrandDetailCellEntry>>() {
                    }.getType();
                    List<BrandDetailCellEntry> list = gson.fromJson(gson.toJson(entryList), type);
                    for (BrandDetailCellEntry entry : list) {
                        entry.mItemType = BrandDetailAdapter.BRAND;
                        mAdapter.addData(entry);
                    }
                    // The range counts only the brand cells. Example: a count of 6 plus a header
                    // and 3 brands gives 10, so the range is 7 to 9 and leaves the header at 6
                    // out.
                    mAdapter.notifyItemRangeChanged(mAdapter.getItemCount() - entryList.size(), entryList.size());
                }
            }

            @Override
            public void onError(Throwable e) {
                Logger.i("onError");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Stores the id under "id", the key onCreateView reads.
     */
    public static BrandDetailFragment newInstance(String brandId) {
        BrandDetailFragment fragment = new BrandDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", brandId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
