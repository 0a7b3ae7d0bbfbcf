/*
 * Each click rebuilds the layout's constraints either to push the text and controls past the
 * parent's edges with the controls fading out, or to pin them back inside with the controls fading
 * in, animated by a delayed transition. isLoaded picks the direction and is flipped after every
 * click.
 */
package app.reader2

import android.transition.TransitionManager
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import no.rensavo.R

internal class ToggleLayoutClickListener(private val fragment: ReaderFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.binding?.let { binding ->
            val constraintSet = ConstraintSet()
            val constraintLayout = binding.constraintLayout
            constraintSet.clone(constraintLayout)
            // Move the text and the controls in or out of the parent's edges
            val targetApha = if (fragment.isLoaded) {
                // Text bottom to parent top and controls top to parent bottom place both views
                // just beyond the parent's edges.
                constraintSet.clear(R.id.textScrollView, ConstraintSet.TOP)
                constraintSet.clear(R.id.controls, ConstraintSet.BOTTOM)
                constraintSet.connect(
                    R.id.textScrollView,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.controls,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                0f
            } else {
                // Clearing the opposite anchor first keeps a view from holding both the old and
                // the new vertical constraint.
                constraintSet.clear(R.id.textScrollView, ConstraintSet.BOTTOM)
                constraintSet.clear(R.id.controls, ConstraintSet.TOP)
                constraintSet.connect(
                    R.id.textScrollView,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP
                )
                constraintSet.connect(
                    R.id.controls,
                    ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM
                )
                1f
            }

            binding.controls.animate().alpha(targetApha)

            // Must run before applyTo so the constraint change is captured and animated.
            TransitionManager.beginDelayedTransition(constraintLayout)
            constraintSet.applyTo(constraintLayout)
            constraintLayout.setConstraintSet(null)
            constraintLayout.requestLayout()
        }

        // Flipped even when binding is null, so the next click still goes the other way.
        fragment.isLoaded = fragment.isLoaded.not()
    }
}
