// Stand-in for FlycoAnimation's BaseAnimatorSet (library not served): only what this app calls.
package com.flyco.animation;

import android.animation.Animator;
import android.view.View;

/**
 * A short animation played on a dialog's view, built by the subclass.
 */
public abstract class BaseAnimatorSet {

    protected abstract Animator animatorFor(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        Animator animator = animatorFor(view);
        // Fixed 250 ms; the library's default is 500, settable.
        animator.setDuration(250);
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }
}
