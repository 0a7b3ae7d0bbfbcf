/*
 * Scales and fades each attached child of a horizontal list by its distance from the container's
 * center, clamped at minimum values, and shifts shrunken children toward the center.
 * onLayoutCompleted must run first, since it sets the center and per-pixel rates that the notNull
 * delegates would otherwise throw on reading. Scrolling then reapplies the transforms.
 */
package no.rensavo.presentation.common.view.recyclerview

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import contextutils.getDimensionPixelSizeRes
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.properties.Delegates.notNull
import no.rensavo.R

class CarouselLayoutManager(
    context: Context,
    val scaleDistance: Float
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    /**
     * The x-coordinate of the center of the bounds of this RecyclerView.
     */
    private var containerCenter by notNull<Float>()
    
    /**
     * The rate by which children scale down with their distance to the center of this view.
     */
    private var scaleFactor by notNull<Float>()
    
    /**
     * The scale factor by which children will determine their alpha (transparency)
     * factor relative to the distance to the center of this view.
     */
    private var alphaFactor by notNull<Float>()
    
    private val minScale = 0.70f
    private val minAlpha = 0.40f
    
    private val activationDistance =
        context.getDimensionPixelSizeRes(R.dimen.selection_active_offset)

    override fun scrollHorizontallyBy(
        dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State
    ): Int {
        val newScroll = super.scrollHorizontallyBy(dx, recycler, state)
        // Orientation can still be changed through setOrientation, so transforms are applied only
        // while horizontal.
        if (orientation == HORIZONTAL) {
            applyItemTransforms()
        }
        return newScroll
    }

    /**
     * With minScale 0.70 this lays out about 3.3 widths of extra content, keeping children beyond
     * the edges attached so they can fill the space that shrinking frees.
     */
    override fun getExtraLayoutSpace(state: RecyclerView.State): Int =
        (width / (1 - minScale)).roundToInt()

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        containerCenter = width / 2f
        // Example: with scaleDistance 300px, scaleFactor is 0.001 and alphaFactor 0.002, so a
        // child 150px off center gets scale 0.85 and alpha 0.70, and from 300px on its scale stays
        // at 0.70.
        scaleFactor = (1 - minScale) / scaleDistance
        alphaFactor = (1 - minAlpha) / scaleDistance
        applyItemTransforms()
    }

    fun applyItemTransforms() {
        // Adjust the horizontal offset of overlapping items, to make sure they are still in view.
        var offset = 0f
        repeat(childCount) { childIndex ->
            val child = getChildAt(childIndex) ?: return@repeat
            val childCenter = (child.left + child.right) / 2F
            val distanceFromCenter = abs(childCenter - containerCenter)
            val scaleAdjustment = scaleFactor * distanceFromCenter

            var scale = 1f - scaleAdjustment
            if (scale < minScale) {
                scale = minScale
            }
            
            var alpha = 1f - alphaFactor * distanceFromCenter
            if (alpha < minAlpha) {
                alpha = minAlpha
            }

            child.run {
                scaleX = scale
                scaleY = scale
                
                this.alpha = alpha
                // CarouselRecyclerView's scroll listener takes the first activated child as the
                // selection once scrolling stops.
                isActivated = distanceFromCenter < activationDistance

                // Here width is the child's own width. With width 200 and scale 0.8, the
                // adjustment is +20 left of center and -20 right of it, so each child moves toward
                // the center.
                val direction = if (childCenter > containerCenter) -1 else 1
                val adjustment = ((1 - scale) * (width * direction) / 2f)
                translationX = offset + adjustment
                
                // Left of center, the previous child moves a further 40px inward. Right of center,
                // -40 carries into the next child's translation.
                if (adjustment > 0f && childIndex >= 1) {
                    requireNotNull(getChildAt(childIndex - 1)).run{
                        translationX += adjustment * 2
                    }
                    offset = 0f
                }
                else if (adjustment < 0f) {
                    offset = adjustment * 2
                }
                else {
                    offset = 0f
                }
            }
        }
    }
}
