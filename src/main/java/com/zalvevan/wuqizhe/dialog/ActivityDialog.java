/*
 * Builds its layout in code as a vertical column: a full-width picture, then a centered close
 * icon. setUiBeforShow loads the entry's image with Glide and wires both taps. The picture tap
 * dismisses first and then hands the entry to the fragment's remoteAction, so the action starts
 * while the dialog is already closing.
 */
package com.zalvevan.wuqizhe.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.flyco.dialog.widget.base.BaseDialog;
import com.zalvevan.wuqizhe.GlideApp;
import com.zalvevan.wuqizhe.entry.ImageEntry;
import com.zalvevan.wuqizhe.fragment.base.BaseFragment;

/**
 * The server's activity picture over the current screen. Tapping the picture closes the dialog
 * and runs the entry's action from the fragment; the button below only closes it.
 */
public class ActivityDialog extends BaseDialog<ActivityDialog> {
    /**
     * The fragment whose remoteAction receives the entry on a picture tap.
     */
    private BaseFragment mFragment;
    private ImageEntry mEntry;
    private ImageView mImage;
    private ImageView mClose;

    public ActivityDialog(Context context, BaseFragment fragment, ImageEntry entry) {
        super(context);
        this.mFragment = fragment;
        this.mEntry = entry;
    }

    @Override
    public View onCreateView() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        mImage = new ImageView(getContext());
        // Lets the ImageView set its height to keep the picture's proportions inside the
        // full-width, wrap-content slot.
        mImage.setAdjustViewBounds(true);
        layout.addView(mImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mClose = new ImageView(getContext());
        mClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        layout.addView(mClose, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    @Override
    public void setUiBeforShow() {
        // Loads into mImage, which exists only after onCreateView has run.
        GlideApp.with(getContext()).load(mEntry.image).into(mImage);
        mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mFragment.remoteAction(mEntry);
            }
        });
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
