/*
 * Binds NoteEntry cards into item_note: a scaled cover image sized from the entry's width and
 * height, a round avatar, the description, the nickname and the like count.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.NoteEntry;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class NoteAdapter extends BaseQuickAdapter<NoteEntry, BaseRecycleViewHolder> {

    public NoteAdapter() {
        super(R.layout.item_note, new ArrayList<NoteEntry>());
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final NoteEntry entry) {
        holder.setScaleImage(R.id.image, entry.image, 2, entry.width, entry.height);
        holder.setCircleImage(R.id.avatar, entry.avatar);
        // The heart icon follows inlikes, so a recycled card never keeps the previous note's
        // state.
        holder.setImageResource(R.id.islike, entry.inlikes ? R.mipmap.inlikes : R.mipmap.likes);
        holder.setText(R.id.desc, entry.desc);
        holder.setText(R.id.nickname, entry.nickname);
        holder.setText(R.id.likes, String.valueOf(entry.likes));
    }
}
