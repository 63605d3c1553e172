/*
 * A plain data holder for one anchor position and its tags, read by TagImageView when it lays out
 * tag views.
 */
package com.zalvevan.wuqizhe.tag.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags shown around one anchor point, given as fractions of the image's width and height.
 */
public class TagGroupModel {
    /**
     * Ranges from 0 to 1 for a point inside the image; TagImageView.onLayout multiplies it by the
     * view's width, so 0.25 of 800 px puts the anchor at x 200.
     */
    private float percentX;
    private float percentY;
    /**
     * Never null; getTags returns this live list and there is no setter, so tags are added through
     * it.
     */
    private List<Tag> tags = new ArrayList<>();

    public float getPercentX() {
        return percentX;
    }

    public void setPercentX(float percentX) {
        this.percentX = percentX;
    }

    public float getPercentY() {
        return percentY;
    }

    public void setPercentY(float percentY) {
        this.percentY = percentY;
    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * One tag: its text, its DIRECTION value and the action of the sticker it came from.
     */
    public static class Tag {
        private String name;
        /**
         * Mapped by DIRECTION.valueOf(int); a value outside 0 to 5 is shown as RIGHT_CENTER.
         */
        private int direction;
        public String action_desc;
        public String action_image;
        public String action_needalibc;
        public String action_needlogin;
        public String action_title;
        public String action_type;
        public String action_value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getDirection() {
            return direction;
        }

        public void setDirection(int direction) {
            this.direction = direction;
        }
    }
}
