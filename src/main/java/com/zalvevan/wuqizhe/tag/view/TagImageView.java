/*
 * Stacks a center-cropped image under one tag view per tag. Each tag view carries its group as its
 * view tag, and onLayout converts the group's fractional anchor to pixels and places the tag
 * beside it by direction. One shown flag sets the alpha of new tags and the target of each fade.
 */
package com.zalvevan.wuqizhe.tag.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvevan.wuqizhe.tag.model.TagGroupModel;
import com.zalvevan.wuqizhe.tag.utils.DIRECTION;
import com.zalvevan.wuqizhe.tag.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image with tag groups over it. Each tag is a TagTextView placed beside its group's anchor
 * point as its DIRECTION says; excuteTagsAnimation fades the tags out and back in.
 */
public class TagImageView extends FrameLayout {
    private ImageView mImageView;
    private List<TagTextView> mTagViews = new ArrayList<>();
    /**
     * Holds the current visibility of all tags; new tag views copy it, so a group added while tags
     * are hidden stays hidden.
     */
    private boolean mTagsShown = true;

    public TagImageView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageUrl(String url) {
        ImageLoader.loadImage(url, mImageView);
    }

    /**
     * Replaces the tag groups shown; the list itself is not kept.
     */
    public void setTagList(List<TagGroupModel> tagGroupList) {
        // Removes only tag views; the image view added in the constructor stays as the first
        // child.
        for (TagTextView tagView : mTagViews) {
            removeView(tagView);
        }
        mTagViews.clear();
        for (TagGroupModel tagGroup : tagGroupList) {
            addTagGroup(tagGroup);
        }
    }

    public void addTagGroup(TagGroupModel tagGroup) {
        for (TagGroupModel.Tag tag : tagGroup.getTags()) {
            TagTextView tagView = new TagTextView(getContext());
            tagView.setText(tag.getName());
            tagView.setDirection(DIRECTION.valueOf(tag.getDirection()));
            // onLayout reads the anchor back from this view tag, so it must hold the group.
            tagView.setTag(tagGroup);
            tagView.setAlpha(mTagsShown ? 1f : 0f);
            mTagViews.add(tagView);
            addView(tagView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void excuteTagsAnimation() {
        // Flips the state first, so each call reverses the previous one and the animator targets
        // the new alpha.
        mTagsShown = !mTagsShown;
        for (TagTextView tagView : mTagViews) {
            tagView.animate().alpha(mTagsShown ? 1f : 0f);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places the children first; the tag views are then moved, using the sizes
        // from the preceding measure pass.
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        int height = bottom - top;
        for (TagTextView tagView : mTagViews) {
            TagGroupModel tagGroup = (TagGroupModel) tagView.getTag();
            int x = (int) (tagGroup.getPercentX() * width);
            int y = (int) (tagGroup.getPercentY() * height);
            int w = tagView.getMeasuredWidth();
            int h = tagView.getMeasuredHeight();
            DIRECTION direction = tagView.getDirection();
            // Right placements start at the anchor and left ones end at it: anchor x 200 with
            // width 80 gives left 200 or 120.
            int l = direction.isRight() ? x : x - w;
            int t;
            if (direction == DIRECTION.LEFT_TOP || direction == DIRECTION.RIGHT_TOP) {
                // The tag's bottom sits half a height above the anchor: y 200 and height 40 give
                // top 140 and bottom 180.
                t = y - h / 2 - h;
            } else if (direction == DIRECTION.LEFT_BOTTOM || direction == DIRECTION.RIGHT_BOTTOM) {
                // The tag's top sits half a height below the anchor: y 200 and height 40 give top
                // 220.
                t = y + h / 2;
            } else {
                t = y - h / 2;
            }
            tagView.layout(l, t, l + w, t + h);
        }
    }
}
