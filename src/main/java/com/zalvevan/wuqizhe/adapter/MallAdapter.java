/*
 * Binds MallItemEntry rows into item_mall, showing each entry's remote image, title and rebate. It
 * also holds a delete click listener that reads a JSON DeleteEntry from the tapped view's tag and
 * calls AppHttpLoader.loveDelete with its id and type. On code 0 the listener removes the row at
 * the stored position and shows a success toast; any other code, or a failed request, shows an
 * error toast instead.
 */
package com.zalvevan.wuqizhe.adapter;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zalvevan.wuqizhe.R;
import com.zalvevan.wuqizhe.entry.DeleteEntry;
import com.zalvevan.wuqizhe.entry.MallItemEntry;
import com.zalvevan.wuqizhe.entry.ResponseEntry;
import com.zalvevan.wuqizhe.http.AppHttpLoader;
import com.zalvevan.wuqizhe.viewHolder.BaseRecycleViewHolder;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * 我的商城
 */

public class MallAdapter extends BaseQuickAdapter<MallItemEntry, BaseRecycleViewHolder> {

    /**
     * Every row uses item_mall; the list starts empty and is filled later.
     */
    public MallAdapter() {
        super(R.layout.item_mall, new ArrayList<MallItemEntry>());
    }

    @Override
    protected void convert(final BaseRecycleViewHolder holder, final MallItemEntry entry) {
        holder.setRemoteImage(R.id.image, entry.image);
        holder.setText(R.id.title, entry.title);
        holder.setText(R.id.rebate, entry.rebate);
    }


    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AppHttpLoader loader = new AppHttpLoader();
            Gson gson = new Gson();
            // The tag must be a JSON string of a DeleteEntry; any other tag type fails the cast.
            final DeleteEntry deleteEntry = gson.fromJson((String) v.getTag(), DeleteEntry.class);
            loader.loveDelete(deleteEntry.id, deleteEntry.type).subscribe(new Observer<ResponseEntry>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(ResponseEntry entry) {
                    Logger.i(new Gson().toJson(entry));
                    if (entry.code == 0) {
                        // Removes by the index saved in the tag, so it holds only while no row
                        // above it has been added or removed since the tag was written.
                        remove(deleteEntry.position);
                        Toasty.success(getRecyclerView().getContext(), "删除成功").show();
                    } else {
                        Toasty.error(getRecyclerView().getContext(), entry.message, Toast.LENGTH_SHORT, true).show();
                    }
                }

                @Override
                public void onError(Throwable e) {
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
