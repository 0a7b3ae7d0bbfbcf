/*
 * Hides a view when an animation finishes: onAnimationEnd passes false to ViewUtils.setVisible for
 * the held view, while the start, repeat and cancel callbacks do nothing.
 */
package app.player;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.crashlytics.nativebridge.ViewUtils;

public final class HideOnAnimationEndListener implements Animator.AnimatorListener {
    public final View view;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    /**
     * Accepts only a ConstraintLayout but stores it as a plain View.
     */
    public HideOnAnimationEndListener(ConstraintLayout constraintLayout) {
        this.view = constraintLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        ViewUtils.setVisible(this.view, Boolean.FALSE);
    }
}
