/*
 * Shows a mixed list of FullListItem entries in four row kinds, keyed 1 to 4: category titles,
 * images, scroll rows and product items. convert fills only types 1, 2 and 4. Type 3 rows keep
 * their item_scroll layout as inflated.
 */
package com.zalvevan.wuqizhe.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.item.FullListItem;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;

import java.util.ArrayList;

public class FullListItemAdapter extends BaseMultiItemQuickAdapter<FullListItem, BaseRecycleViewHolder> {

    public FullListItemAdapter() {
        super(new ArrayList<FullListItem>(){});
        addItemType(1, R.layout.item_category);
        addItemType(2, R.layout.item_image);
        addItemType(3, R.layout.item_scroll);
        addItemType(4, R.layout.item);
    }

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, FullListItem fullListItem) {
        // Cases use the same numeric keys as the addItemType calls above, so changing a key in one
        // place needs the same change in the other.
        switch (baseViewHolder.getItemViewType()) {
            case 1: {
                baseViewHolder.setText(R.id.title, fullListItem.title);
                break;
            }
            case 2: {
                baseViewHolder.setRemoteImage(R.id.image, fullListItem.image);
                break;
            }
            case 4: {
                baseViewHolder.setText(R.id.title, fullListItem.title);
                baseViewHolder.setText(R.id.rebate, fullListItem.rebate);
                baseViewHolder.setText(R.id.price, fullListItem.price);
                baseViewHolder.setText(R.id.volume, fullListItem.volume);
                baseViewHolder.setText(R.id.final_price, fullListItem.final_price);
                // As in the other product layouts, the quan view shows the jian field.
                baseViewHolder.setText(R.id.quan, fullListItem.jian);
                break;
            }
        }
    }

}
