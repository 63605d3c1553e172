/*
 * Shows a note's detail as a list of mixed rows: description text, section headers, an image
 * banner, the author's avatar and name, and product rows. Each NoteDetailCellEntry reports a view
 * type number, and addItemType ties those numbers to layouts. convert fills each row by switching
 * on that number. For banner rows it builds a fresh NoteBannerAdapter and gives the
 * DynamicHeightViewPage per-page heights from getImgsHeights.
 */
package com.zalvevan.wuqizhe.adapter;

import android.content.Context;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.NoteDetailCellEntry;
import com.zalvevan.wuqizhe.entry.NoteImageEntry;
import com.zalvevan.wuqizhe.ext.DynamicHeightViewPage;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;
import java.util.List;

public class NoteDetailAdapter extends BaseMultiItemQuickAdapter<NoteDetailCellEntry, BaseRecycleViewHolder> {


    public NoteDetailAdapter() {
        super(new ArrayList<NoteDetailCellEntry>() {
        });
        // These numbers must match the types the entries report; only types 2 to 6 are mapped
        // here.
        addItemType(2, R.layout.item_note_desc);
        addItemType(6, R.layout.section_header);
        addItemType(5, R.layout.item_note_banner);
        addItemType(3, R.layout.item_note_avatar);
        addItemType(4, R.layout.item);
    }

    @Override
    protected void convert(BaseRecycleViewHolder holder, NoteDetailCellEntry entry) {
        switch (holder.getItemViewType()) {
            case 2:
                holder.setText(R.id.desc, entry.desc);
                break;

            case 4:
                holder.setRemoteImage(R.id.image, entry.image);
                holder.setText(R.id.title, entry.title);
                holder.setText(R.id.rebate, entry.rebate);
                holder.setText(R.id.price, entry.price);
                holder.setText(R.id.volume, entry.volume);
                holder.setText(R.id.final_price, entry.final_price);
                holder.setText(R.id.quan, entry.jian);
                break;

            case 5:
                DynamicHeightViewPage banner = (DynamicHeightViewPage) holder.getView(R.id.banner);
                banner.setmDisplayHeights(getImgsHeights(entry.banner, banner.getContext()));
                // A new adapter per bind makes a recycled banner show this entry's images, not the
                // previous ones.
                NoteBannerAdapter adapter = new NoteBannerAdapter();
                adapter.setData(entry.banner);
                banner.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                break;
            case 6:
                holder.setText(R.id.title, entry.title);
                break;
            case 3:
                holder.setFitCircleImage(R.id.avatar, entry.avatar, 30);
                holder.setText(R.id.name, entry.name);
                break;
            default:
                break;
        }
    }

    /**
     * Scales each image to screen width, keeping its aspect, and caps the result at 7/6 of screen
     * width; returns null for a null or empty list. On a 1080 px screen the cap is 1260: a 600 by
     * 400 image gives 720, and an 800 by 1200 image gives 1620, cut to 1260.
     */
    public int[] getImgsHeights(List<NoteImageEntry> imgsList, Context context) {
        if (imgsList == null)
            return null;
        int size = imgsList.size();
        if (size == 0)
            return null;
        int mScreenWidth = ScreenUtils.getScreenWidth();
        int maxHeight = mScreenWidth * 7 / 6;
        int[] heights = new int[imgsList.size()];
        for (int i = 0; i < imgsList.size(); i++) {
            NoteImageEntry entry = imgsList.get(i);
            int scaledHeight = (int) (entry.height * mScreenWidth / entry.width);
            heights[i] = Math.min(scaledHeight, maxHeight);

        }
        return heights;
    }
}
