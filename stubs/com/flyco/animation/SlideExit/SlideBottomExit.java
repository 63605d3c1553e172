// Stand-in for FlycoAnimation's SlideBottomExit (library not served): only what this app calls.
package com.flyco.animation.SlideExit;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Fades the view out.
 */
public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    protected Animator animatorFor(View view) {
        // Fade only; the library also slides it down.
        return ObjectAnimator.ofFloat(view, "alpha", 1, 0);
    }
}
