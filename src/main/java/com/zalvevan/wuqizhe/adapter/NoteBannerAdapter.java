/*
 * Pages through a note's images, one TagImageView per NoteImageEntry, turning each sticker into a
 * tag group at its anchor point. setData only swaps the list reference, and the caller must then
 * notify the pager, as NoteDetailAdapter does. Pages are added to the container in instantiateItem
 * and removed in destroyItem. The view itself is the page key that isViewFromObject checks.
 */
package com.zalvevan.wuqizhe.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.zalvevan.wuqizhe.entry.NoteImageEntry;
import com.zalvevan.wuqizhe.entry.NoteStickers;
import com.zalvevan.wuqizhe.tag.model.TagGroupModel;
import com.zalvevan.wuqizhe.tag.utils.DataRepo;
import com.zalvevan.wuqizhe.tag.view.TagImageView;

import java.util.List;

public class NoteBannerAdapter extends PagerAdapter {
    private List<NoteImageEntry> mImgsList;

    @Override
    public int getCount() {
        // Null data gives zero pages rather than an exception.
        if (mImgsList == null)
            return 0;
        return mImgsList.size();
    }

    public void setData(List<NoteImageEntry> imgsList) {
        this.mImgsList = imgsList;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NoteImageEntry entry = mImgsList.get(position);
        TagImageView imageView = new TagImageView(container.getContext());

        imageView.setImageUrl(entry.image);
        // Each page first receives the static DataRepo.tagGroupList, then the sticker groups built
        // below.
        imageView.setTagList(DataRepo.tagGroupList);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TagImageView iv = (TagImageView) v;
                iv.excuteTagsAnimation();
            }
        });

        // Stickers must not be null, since the loop walks the list directly.
        for (NoteStickers s : entry.stickers) {
            TagGroupModel tagGroup = new TagGroupModel();
            tagGroup.setPercentX(Float.valueOf(s.anchor_x));
            tagGroup.setPercentY(Float.valueOf(s.anchor_y));

            // The loop starts at index 1, so the first name becomes no tag; the rest get
            // directions 1, 3, 5 from i * 2 - 1.
            for (int i = 1; i < s.names.size(); i++) {
                String tagName = s.names.get(i);
                TagGroupModel.Tag tag = new TagGroupModel.Tag();
                tag.setDirection(i * 2 - 1);
                // Every tag in a group copies the same action fields from its sticker.
                tag.action_desc=s.action_desc;
                tag.action_image=s.action_image;
                tag.action_needalibc=s.action_needalibc;
                tag.action_needlogin=s.action_needlogin;
                tag.action_title=s.action_title;
                tag.action_type=s.action_type;
                tag.action_value=s.action_value;
                tag.setName(tagName);

                tagGroup.getTags().add(tag);
            }
            imageView.addTagGroup(tagGroup);
        }
        // Adding to the container here pairs with removeView in destroyItem; the returned view is
        // the page object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
