// Stand-in for FlycoAnimation's SlideBottomExit (library not served): only what this app calls.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Slides the view down while fading it out.
 */
public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float distance = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "translationY", 0, distance),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
