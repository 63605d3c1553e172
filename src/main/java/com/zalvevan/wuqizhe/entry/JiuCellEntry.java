/*
 * A row carrying only a layout type, set in code and returned by getItemType.
 */
package com.zalvevan.wuqizhe.entry;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class JiuCellEntry implements MultiItemEntity {

    public int mItemType;

    @Override
    public int getItemType() {
        return mItemType;
    }

}
