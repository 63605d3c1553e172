/*
 * Lays out a product detail page as one list of typed cells: a banner, an info block, a shop row,
 * full-width images, section headers and related product items. convert chooses the binding from
 * the holder's view type. Its default branch handles IMAGE and any type without its own case.
 */
package com.zalvevan.wuqizhe.adapter;

import android.widget.LinearLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.ItemDetailCellEntry;
import com.zalvevan.wuqizhe.ext.GlideImageLoader;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.youth.banner.Banner;

import java.util.ArrayList;

public class ItemDetailAdapter extends BaseMultiItemQuickAdapter<ItemDetailCellEntry, BaseRecycleViewHolder> {

    public static final int BANNER = 1;
    public static final int IMAGE = 2;
    public static final int HEADER = 3;
    public static final int ITEM = 4;
    public static final int INFO = 5;
    public static final int SHOP = 6;

    public ItemDetailAdapter() {
        super(new ArrayList<ItemDetailCellEntry>(){});
        addItemType(IMAGE, R.layout.item_image);
        addItemType(HEADER, R.layout.section_header);
        addItemType(ITEM, R.layout.item);

        addItemType(BANNER, R.layout.item_header_banner);
        addItemType(INFO, R.layout.item_header_info);
        addItemType(SHOP, R.layout.item_header_shop);
    }

    @Override
    protected void convert(BaseRecycleViewHolder baseViewHolder, ItemDetailCellEntry item) {
        switch (baseViewHolder.getItemViewType()) {
            default:
                int screenWidth = ScreenUtils.getScreenWidth();
                // Full-width image whose height keeps the cell's height-to-width ratio; height 800
                // and width 400 on a 1080 screen give 2160.
                int height = (int) (item.height / item.width * screenWidth);
                baseViewHolder.setRemoteImage(R.id.image, item.image, screenWidth, height);
                break;
            case HEADER:
                baseViewHolder.setText(R.id.title, item.title);
                break;
            case ITEM:
                baseViewHolder.setRemoteImage(R.id.image, item.image);
                baseViewHolder.setText(R.id.title, item.title);
                baseViewHolder.setText(R.id.rebate, item.rebate);
                baseViewHolder.setText(R.id.price, item.price);
                baseViewHolder.setText(R.id.volume, item.volume);
                baseViewHolder.setText(R.id.final_price, item.final_price);
                baseViewHolder.setText(R.id.quan, item.jian);
                break;

            case BANNER:
                Banner banner = (Banner) baseViewHolder.itemView;
                // The loader, style, size and images are set on every bind, and start runs again
                // each time the cell is rebound.
                banner.setImageLoader(new GlideImageLoader());
                banner.setBannerStyle(1);
                // Height equal to the screen width makes the banner square, 1080 by 1080 on a
                // 1080-pixel screen.
                banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenWidth()));
                banner.setImages(item.images);
                banner.start();
                break;
            case INFO:
                baseViewHolder.setText(R.id.title, item.title);
                baseViewHolder.setText(R.id.price, item.price);
                baseViewHolder.setText(R.id.final_price, item.final_price);
                baseViewHolder.setText(R.id.volume, item.volume);
                // A null or empty quan hides the coupon_info view; otherwise the quan and time
                // texts are filled in.
                if (StringUtils.isEmpty(item.quan)) {
                    baseViewHolder.setGone(R.id.coupon_info, false);
                } else {
                    baseViewHolder.setText(R.id.quan, item.quan);
                    baseViewHolder.setText(R.id.time, item.time);
                }
                break;
            case SHOP:
                // The shop logo comes from image, the nick from title and the stype image from
                // mall.
                baseViewHolder.setRemoteImage(R.id.logo, item.image);
                baseViewHolder.setText(R.id.nick, item.title);
                baseViewHolder.setRemoteImage(R.id.stype, item.mall);
                break;
        }
    }

}
