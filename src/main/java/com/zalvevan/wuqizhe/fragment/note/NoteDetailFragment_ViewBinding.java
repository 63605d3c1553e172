/*
 * Connects NoteDetailFragment's thirteen view fields to the views found by id in its inflated
 * layout, then disconnects them again. ButterKnife.bind in the fragment builds this object and
 * returns it as the unbinder. The constructor fills every field with findRequiredViewAsType, which
 * throws if a view is missing or of another type. unbind sets the same fields to null, and because
 * it clears target first, a second call throws IllegalStateException.
 */
package com.zalvevan.wuqizhe.fragment.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;
import com.like.LikeButton;

public class NoteDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled; it becomes null after unbind, which marks the bindings
     * as cleared.
     */
    private NoteDetailFragment target;

    @UiThread
    public NoteDetailFragment_ViewBinding(NoteDetailFragment target, View source) {
        this.target = target;

        // Each lookup throws with the field's name in the message if the id is missing or of
        // another type, so the layout and field types must match.
        target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigationView, "field 'mNavigationView'", RelativeLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
        target.backButtonCircle = Utils.findRequiredViewAsType(source, R.id.backButtonCircle, "field 'backButtonCircle'", ImageButton.class);
        target.navAvatar = Utils.findRequiredViewAsType(source, R.id.navAvatar, "field 'navAvatar'", ImageView.class);
        target.navName = Utils.findRequiredViewAsType(source, R.id.navName, "field 'navName'", TextView.class);
        target.navUser = Utils.findRequiredViewAsType(source, R.id.navUser, "field 'navUser'", RelativeLayout.class);
        target.loveIcon = Utils.findRequiredViewAsType(source, R.id.love_icon, "field 'loveIcon'", LikeButton.class);
        target.loveText = Utils.findRequiredViewAsType(source, R.id.love_text, "field 'loveText'", TextView.class);
        target.likeIcon = Utils.findRequiredViewAsType(source, R.id.like_icon, "field 'likeIcon'", LikeButton.class);
        target.likeText = Utils.findRequiredViewAsType(source, R.id.like_text, "field 'likeText'", TextView.class);
        target.loveButton = Utils.findRequiredViewAsType(source, R.id.love_button, "field 'loveButton'", RelativeLayout.class);
        target.likeButton = Utils.findRequiredViewAsType(source, R.id.like_button, "field 'likeButton'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy keeps the fragment reachable, so its fields can still be cleared after
        // this.target is set to null.
        NoteDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNavigationView = null;
        target.mRecyclerView = null;
        target.backButton = null;
        target.backButtonCircle = null;
        target.navAvatar = null;
        target.navName = null;
        target.navUser = null;
        target.loveIcon = null;
        target.loveText = null;
        target.likeIcon = null;
        target.likeText = null;
        target.loveButton = null;
        target.likeButton = null;
    }
}
