// Stand-in for FlycoAnimation's BounceTopEnter (library not served): only what this app calls.
package com.flyco.animation.BounceEnter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Fades the view in.
 */
public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    protected Animator animatorFor(View view) {
        // Fade only; the library also drops it in.
        return ObjectAnimator.ofFloat(view, "alpha", 0, 1);
    }
}
