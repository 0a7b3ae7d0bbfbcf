/*
 * Shows a view when an animation begins: onAnimationStart passes true to ViewUtils.setVisible for
 * the held view, while the end, repeat and cancel callbacks do nothing.
 */
package app.player;

import android.animation.Animator;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.crashlytics.nativebridge.ViewUtils;

public final class ShowOnAnimationStartListener implements Animator.AnimatorListener {
    public final View view;

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    /**
     * Takes a ConstraintLayout but keeps it only as a View.
     */
    public ShowOnAnimationStartListener(ConstraintLayout constraintLayout) {
        this.view = constraintLayout;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        ViewUtils.setVisible(this.view, Boolean.TRUE);
    }
}
