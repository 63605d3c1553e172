/*
 * Connects NoteFragment's single list field to the RecyclerView with id R.id.list, throwing if it
 * is missing or of another type. unbind sets the field to null, and a second call throws
 * IllegalStateException.
 */
package com.zalvevan.wuqizhe.fragment.note;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalvevan.wuqizhe.R;

public class NoteFragment_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a repeat unbind is detected.
     */
    private NoteFragment target;

    @UiThread
    public NoteFragment_ViewBinding(NoteFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoteFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
