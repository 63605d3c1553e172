/*
 * Binds each DazheItem to a dazhe_item row in one of two styles, chosen by hasCoupon. The coupon
 * style shows the discount, the price after the coupon and the rebate in red. The commission style
 * shows the rate, the rebate and the sold volume in grey. Both styles then set the title, the
 * promo price and a square image. Font sizes come from AbsoluteSizeSpan ranges worked out from the
 * lengths of the inserted values; the int constructor makes these sizes pixels.
 */
package com.zalvevan.wuqizhe.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.DazheItem;

public class DazheItemAdapter extends BaseQuickAdapter<DazheItem, BaseViewHolder> {
    public DazheItemAdapter() {
        super(R.layout.dazhe_item, null);
    }
    @Override
    protected void convert(BaseViewHolder holder, DazheItem data) {
        // Only the exact string "true" picks the coupon style; null or any other value falls to
        // the commission style.
        if(data.hasCoupon!=null&&data.hasCoupon.equals("true")){
            SpannableString text1 = new SpannableString("立减￥"+data.jian);
            text1.setSpan(new AbsoluteSizeSpan(25), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            text1.setSpan(new AbsoluteSizeSpan(15), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            // For jian "5" the text "立减￥5" has length 4: [0,2) gets 25, the currency sign at [2,3)
            // gets 15 and the amount at [3,4) gets 28.
            text1.setSpan(new AbsoluteSizeSpan(28), 3, data.jian.length()+3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_dazhe_type,text1);

            SpannableString text2 = new SpannableString("券后￥"+data.final_price);
            text2.setSpan(new AbsoluteSizeSpan(18), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_item_rebate,text2);

            SpannableString text3 = new SpannableString("返利 "+data.rebate);
            text3.setSpan(new AbsoluteSizeSpan(16), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_dazhe_volumn,text3);
            // The volume color is set in both branches, so a reused row does not keep the other
            // style's color.
            holder.setTextColor(R.id.index_dazhe_volumn, Color.parseColor("#FC272C"));

        }else{
            SpannableString text1 = new SpannableString("返"+data.commission_rate+"%");
            text1.setSpan(new AbsoluteSizeSpan(25), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            // For commission_rate "12" the text "返12%" gets 25 on [0,1), 28 on the digits at [1,3)
            // and 20 on the percent sign at [3,4).
            text1.setSpan(new AbsoluteSizeSpan(28), 1, data.commission_rate.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            text1.setSpan(new AbsoluteSizeSpan(20), data.commission_rate.length()+1, data.commission_rate.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_dazhe_type,text1);

            SpannableString text2 = new SpannableString("返利 "+data.rebate);
            text2.setSpan(new AbsoluteSizeSpan(16), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_item_rebate,text2);

            SpannableString text3 = new SpannableString("已抢"+data.volume+"件");
            text3.setSpan(new AbsoluteSizeSpan(16), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            // For volume "300" the text "已抢300件" gets 16 on [0,2) and on the final character at
            // [5,6), while the number keeps the view's default size.
            text3.setSpan(new AbsoluteSizeSpan(16), data.volume.length()+2, data.volume.length()+2+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);// 设置字体大小
            holder.setText(R.id.index_dazhe_volumn,text3);
            holder.setTextColor(R.id.index_dazhe_volumn, Color.parseColor("#aeaeae"));
        }
        holder.setText(R.id.index_dazhe_text,data.title);
        holder.setText(R.id.index_item_price,"淘宝价 ￥"+data.item_promo_price);

        SimpleDraweeView img = holder.getView(R.id.index_dazhe_image);
        img.setAspectRatio(1.0f);
        img.setScaleType(ImageView.ScaleType.FIT_XY);
        img.setImageURI(data.pic_url);
    }
}
