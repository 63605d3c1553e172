/*
 * Binds LoveEntry rows into one of three layouts, picked by the layout id given to the
 * constructor: a product row, a brand card, or, for any other id, a note-style tile. Each bound
 * row stores a JSON DeleteEntry (an id plus a type of item, brand or love) as the tag of its
 * delete button, and all rows share one deleteListener. A tap on delete decodes that tag and asks
 * the server through AppHttpLoader.loveDelete to drop the favourite. On code 0 it removes the
 * tapped entry from the list and shows a toast. An optional commonViewClickListener handles taps
 * on the row body, and only rows bound after it is set get it.
 */
package com.zalvevan.wuqizhe.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.DeleteEntry;
import com.zalvevan.wuqizhe.entry.LoveEntry;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class LoveAdapter extends BaseQuickAdapter<LoveEntry, BaseRecycleViewHolder> {


    /**
     * Layout inflated for every row and the switch for convert: it is compared with item_love_item
     * and item_love_brand. Any other value takes the note-tile branch, so that layout must contain
     * the ids that branch uses.
     */
    public int mLayoutId;

    /**
     * Read at bind time, so rows bound while it is null get no body listener; the clicked view's
     * tag is the row's LoveEntry.
     */
    public View.OnClickListener commonViewClickListener;

    public LoveAdapter(final int layout) {
        super(layout, new ArrayList<LoveEntry>());
        this.mLayoutId = layout;
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final LoveEntry entry) {
        if (commonViewClickListener != null) {
            LinearLayout content = holder.getView(R.id.content);
            content.setTag(entry);
            content.setOnClickListener(commonViewClickListener);
        }
        // Serialises each row's DeleteEntry to the JSON string kept as the delete button's tag.
        Gson gson = new Gson();
        if (mLayoutId == R.layout.item_love_item) {
            holder.setRemoteImage(R.id.image, entry.pict);
            holder.setText(R.id.title, entry.title);
            holder.setText(R.id.rebate, entry.rebate);
            holder.setText(R.id.price, entry.price);
            holder.setText(R.id.volume, entry.volume);
            holder.setText(R.id.final_price, entry.final_price);
            holder.setText(R.id.quan, entry.jian);

            DeleteEntry deleteEntry = new DeleteEntry();
            deleteEntry.id = entry.id;
            deleteEntry.type = "item";
            // The position is captured at bind time; deleteListener removes the row by its entry,
            // which it looks up from the tapped row.
            deleteEntry.position = holder.getAdapterPosition();
            TextView delete = holder.getView(R.id.delete);
            delete.setTag(gson.toJson(deleteEntry));
            delete.setOnClickListener(deleteListener);

        } else if (mLayoutId == R.layout.item_love_brand) {
            int mWidth = ScreenUtils.getScreenWidth();
            // Full screen width, height 0.425 of it: a 1080 px screen gives a 1080 by 459 image.
            holder.setMaskImage(R.id.image, entry.pict, mWidth, (int) (mWidth * 0.425));
            holder.setFitCircleImage(R.id.logo, entry.logo, 35);
            holder.setText(R.id.title, entry.title);
            holder.setText(R.id.desc, entry.desc);

            DeleteEntry deleteEntry = new DeleteEntry();
            // Brand entries carry their key in ID rather than id.
            deleteEntry.id = entry.ID;
            deleteEntry.type = "brand";
            deleteEntry.position = holder.getAdapterPosition();
            TextView delete = holder.getView(R.id.delete);
            delete.setTag(gson.toJson(deleteEntry));
            delete.setOnClickListener(deleteListener);

        } else {
            // Integer division runs first: on a 1080 px screen, 1080 / 5 * 2 is 432, and minus 20
            // dp (60 px at density 3) that gives a 372 px square crop.
            int itemWidth = (ScreenUtils.getScreenWidth() / 5 * 2) - ConvertUtils.dp2px(20);
            holder.setCropeImage(R.id.image, entry.image, itemWidth, itemWidth);
            holder.setCircleImage(R.id.avatar, entry.avatar);
            // This branch always shows the liked icon, whatever the entry holds.
            holder.setImageResource(R.id.islike, R.mipmap.inlikes);
            holder.setText(R.id.title, entry.desc);
            holder.setText(R.id.nickname, entry.nickname);
            holder.setText(R.id.likes, String.valueOf(entry.likes));

            DeleteEntry deleteEntry = new DeleteEntry();
            deleteEntry.id = entry.id;
            deleteEntry.type = "love";
            deleteEntry.position = holder.getAdapterPosition();
            TextView delete = holder.getView(R.id.delete);
            delete.setTag(gson.toJson(deleteEntry));
            delete.setOnClickListener(deleteListener);
        }
    }

    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppHttpLoader loader = new AppHttpLoader();
            Gson gson = new Gson();
            // Only id and type from the tag feed the request below.
            final DeleteEntry deleteEntry = gson.fromJson((String) v.getTag(), DeleteEntry.class);
            // The tapped row's entry, from its current position; it is found again in the list
            // when the server answers, since another delete may have removed rows above it.
            final LoveEntry love = getItem(
                    getRecyclerView().findContainingViewHolder(v).getAdapterPosition() - getHeaderLayoutCount());
            loader.loveDelete(deleteEntry.id, deleteEntry.type).subscribe(new Observer<ResponseEntry>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseEntry entry) {
                    Logger.i(new Gson().toJson(entry));
                    if (entry.code == 0) {
                        // Removal matches the LoveEntry taken at tap time, using equals; if the
                        // data no longer holds it, nothing is removed but the success toast still
                        // shows.
                        if (getData().contains(love)) remove(getData().indexOf(love));
                        Toasty.success(getRecyclerView().getContext(), "删除成功").show();
                    } else {
                        // Any non-zero code leaves the row in place and shows the server's
                        // message.
                        Toasty.error(getRecyclerView().getContext(), entry.message, Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request leaves the list untouched and shows the exception's
                    // message.
                    Toasty.error(getRecyclerView().getContext(), e.getMessage()).show();
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        }
    };
}
