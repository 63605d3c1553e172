// Stand-in for FlycoAnimation's BounceTopEnter (library not served): only what this app calls.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Drops the view in from above, overshooting a little before it settles.
 */
public class BounceTopEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float distance = 250 * view.getResources().getDisplayMetrics().density;
        animatorSet.playTogether(ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -distance, 30, -10, 0));
    }
}
