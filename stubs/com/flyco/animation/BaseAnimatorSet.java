// Stand-in for FlycoAnimation's BaseAnimatorSet (library not served): only what this app calls.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * An animation played on a view: subclasses put their animators into animatorSet in setAnimation.
 */
public abstract class BaseAnimatorSet {

    protected long duration = 500;
    protected AnimatorSet animatorSet = new AnimatorSet();

    public abstract void setAnimation(View view);

    public void playOn(View view, Animator.AnimatorListener listener) {
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }
}
