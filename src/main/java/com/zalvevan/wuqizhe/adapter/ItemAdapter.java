/*
 * Shows a product list in which type 10 rows are sticky sort headers and all other rows are
 * product cells. Each header's tab layout is set up once and recorded in sortSegments, so a tap on
 * any header moves all of them to the same tab. The selected tab's SortTabEntry supplies the sort
 * and order passed to the registered SortHeaderListener.
 */
package com.zalvevan.wuqizhe.adapter;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ItemEntry;
import com.zalvevan.wuqizhe.segment.SortHeaderListener;
import com.zalvevan.wuqizhe.segment.SortTabEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.jay.widget.StickyHeaders;

import java.util.ArrayList;

public class ItemAdapter extends BaseMultiItemQuickAdapter<ItemEntry, BaseRecycleViewHolder> implements StickyHeaders, StickyHeaders.ViewSetup {

    /**
     * Optional; when it is null, taps still move the tabs but nothing is reported.
     */
    private SortHeaderListener mSortHeaderListener;

    public ItemAdapter() {
        super(new ArrayList<ItemEntry>(){});
        addItemType(10, R.layout.sort_header);
        addItemType(11, R.layout.item);
    }

    // sort headers
    public ArrayList<CustomTabEntity> mTabEntities = new ArrayList<CustomTabEntity>() {{
        // List order fixes the tab positions that onTabSelect uses to look entries up.
        add(new SortTabEntry("综合", "default"));
        add(new SortTabEntry("销量", "volume"));
        add(new SortTabEntry("最新", "new"));
        add(new SortTabEntry("价格", "price", R.mipmap.list_comp_bottom_gray, R.mipmap.list_comp_top, R.mipmap.list_comp_bottom));
    }};

    /**
     * Every header layout bound so far, in first-bound order; entries are never removed.
     */
    private ArrayList<CommonTabLayout> sortSegments = new ArrayList<>();

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, ItemEntry itemEntry) {
        switch (baseViewHolder.getItemViewType()) {
            case 10:
                CommonTabLayout commonTabLayout = (CommonTabLayout) baseViewHolder.itemView;
                // The check keeps a rebound holder from being added twice.
                if (!sortSegments.contains(commonTabLayout)) {
                    sortSegments.add(commonTabLayout);
                }
                // A layout with no tabs has not been set up yet; setting up only then keeps a
                // rebound header's selection and listener.
                if (commonTabLayout.getTabCount() == 0) {
                    commonTabLayout.setIconVisible(true);
                    commonTabLayout.setIconGravity(Gravity.RIGHT);
                    commonTabLayout.setTabData(mTabEntities);
                    // A newly set-up header starts on tab 0, even if other headers show a
                    // different tab.
                    commonTabLayout.setCurrentTab(0);
                    commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                        @Override
                        public void onTabSelect(int position) {
                            for (CommonTabLayout segment : sortSegments) {
                                segment.setCurrentTab(position);
                            }

                            // The cast holds because mTabEntities holds only SortTabEntry objects.
                            SortTabEntry sortTabEntry = (SortTabEntry) mTabEntities.get(position);
                            if (mSortHeaderListener != null) {
                                mSortHeaderListener.onStatusChanged(sortTabEntry.getSort(), sortTabEntry.getOrder());
                            }
                        }
                        @Override
                        public void onTabReselect(int position) {
                            SortTabEntry sortTabEntry = (SortTabEntry) mTabEntities.get(position);
                            // Reselecting changes the entry's state through toggleState, and the
                            // onTabSelect call below then reports its new sort and order.
                            sortTabEntry.toggleState();
                            for (CommonTabLayout segment : sortSegments) {
                                segment.setCurrentTab(position);
                            }
                            onTabSelect(position);
                        }
                    });
                }
                break;
            default:
                baseViewHolder.setRemoteImage(R.id.image, itemEntry.image);
                baseViewHolder.setText(R.id.title, itemEntry.title);
                baseViewHolder.setText(R.id.rebate, itemEntry.rebate);
                baseViewHolder.setText(R.id.price, itemEntry.price);
                baseViewHolder.setText(R.id.volume, itemEntry.volume);
                baseViewHolder.setText(R.id.final_price, itemEntry.final_price);
                baseViewHolder.setText(R.id.quan, itemEntry.jian);
                break;
        }
    }

    @Override
    public boolean isStickyHeader(int position) {
        // Positions count the adapter's header views, so those are subtracted first; with one
        // header view, position 3 is data index 2. Positions outside the data return false.
        int index = position - getHeaderLayoutCount();
        if (index < 0 || getData().size() <= index) return false;
        ItemEntry itemEntry = getData().get(index);
        return itemEntry.getItemType() == 10;
    }

    /**
     * Header views are used as they are when they stick and when they are released.
     */
    @Override
    public void setupStickyHeaderView(View header) {

    }

    @Override
    public void teardownStickyHeaderView(View header) {
    }

    /**
     * 触发排序
     */
    public void setSortHeaderListener(SortHeaderListener sortHeaderListener) {
        // Replaces any earlier listener; passing null stops reports.
        mSortHeaderListener = sortHeaderListener;
    }

}
