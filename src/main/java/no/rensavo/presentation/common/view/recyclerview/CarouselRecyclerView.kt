package no.rensavo.presentation.common.view.recyclerview

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import contextutils.getDimensionPixelSizeRes
import kotlin.properties.Delegates.notNull
import no.rensavo.R

/**
 * A [RecyclerView] that centers children on the user's selection, which is determined by the item
 * view currently closest to the center.
 *
 * Add a listener to get notified whenever a visible child is the closest to center or call
 * [selectPosition], which will cause the view to scroll to the given position.
 *
 * Style this view with [R.styleable.CarouselRecyclerView].
 */
class CarouselRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs, 0) {

    var itemSelectedListener: ((Int) -> Unit)? = null
        set(value) {
            field = value
            if (value == null) {
                removeOnScrollListener(scrollListener)
            }
            else {
                addOnScrollListener(scrollListener)
            }
        }

    private val scrollListener by lazy { SelectionScrollListener() }

    var selectedPosition: Int? = null
        private set
    
    private var scaleDistance by notNull<Float>()

    private val snapHelper by lazy { CenterSnapHelper() }
    
    init {
        context.obtainStyledAttributes(attrs, R.styleable.CarouselRecyclerView).run {
            // Falls back to carousel_center_scale_distance when the attribute is absent. It must
            // be read before the layout manager below is built.
            scaleDistance = getDimension(
                R.styleable.CarouselRecyclerView_scaleDistance,
                context.getDimensionPixelSizeRes(R.dimen.carousel_center_scale_distance).toFloat()
            )
            recycle()
        }
    
        layoutManager = CarouselLayoutManager(context, scaleDistance)
        
        resources.getDimensionPixelSize(R.dimen.carousel_item_spacing).let { spacing ->
            addItemDecoration(ItemSpacingDecoration(spacing))
        }
        addItemDecoration(EdgeCenteringDecoration())
        
        snapHelper.attachToRecyclerView(this)
    }

    fun selectPosition(position: Int) {
        // Selecting the current position again does nothing. The listener fires before the scroll
        // starts.
        if (selectedPosition != position) {
            selectedPosition = position
            itemSelectedListener?.invoke(position)
            
            (layoutManager as LinearLayoutManager).run {
                scrollToPosition(position)
                
                // Deferred because the target view may not be laid out yet right after
                // scrollToPosition. If it still isn't found, no snap happens.
                this@CarouselRecyclerView.post {
                    // Snap to the center, like a normal CenterSnapHelper-managed
                    // RecyclerView would, but we need to do this manually since we
                    // just jumped to our selected position after a scrollToPosition call.
                    val closestChild = findViewByPosition(position)
                        ?: return@post
                    
                    val (x, y) = snapHelper.calculateDistanceToFinalSnap(this, closestChild)
                        ?: return@post
                    scrollBy(x, y)
                }
            }
        }
    }

    /**
     * Once scrolling stops, selects the activated child and notifies the listener.
     */
    private inner class SelectionScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                
                // Attempt to find a child whose bounds overlap the center of the RecyclerView.
                val overlappingChild =
                    children.firstOrNull { it.isActivated }
                
                // With no activated child, the previous selection is kept and the listener is not
                // called.
                if (overlappingChild != null) {
                    val childPosition = recyclerView.getChildAdapterPosition(overlappingChild)
                    // NO_POSITION clears the selection and skips the listener.
                    selectedPosition = if (childPosition != RecyclerView.NO_POSITION) childPosition else null
                    selectedPosition?.let { itemSelectedListener?.invoke(it) }
                }
            }
        }
    }

    /**
     * This [RecyclerView.ItemDecoration] adds padding to items at the
     * start/end of the RecyclerView, to make sure the content is scrollable
     * beyond the middle of the container's bounds.
     */
    private class EdgeCenteringDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            
            val itemPosition = parent.getChildAdapterPosition(view)
            // Parent 1080 and item 400 give 680, so the edge padding is 340 and the edge item's
            // center (340 + 200) lands on 540, the parent's center.
            val itemWidth = view.layoutParams.width
            val viewWidth = parent.width - itemWidth
            
            if (itemPosition == 0) {
                outRect.left = viewWidth / 2
            }
            else if (itemPosition == state.itemCount - 1) {
                outRect.right = viewWidth / 2
            }
        }
    }

    /**
     * This [RecyclerView.ItemDecoration] adds spacing between the items
     * in this [CarouselRecyclerView].
     */
    private class ItemSpacingDecoration(
        private val spacing: Int
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            super.getItemOffsets(outRect, view, parent, state)
            
            val itemPosition = parent.getChildAdapterPosition(view)
            
            // Outer edges get no spacing. Between two items the gap is 2 × (spacing / 2), so an
            // odd spacing of 25 yields 24.
            outRect.left = if (itemPosition == 0) 0 else spacing / 2
            outRect.right = if (itemPosition == state.itemCount - 1) 0 else spacing / 2
        }
    }

    /**
     * This [CenterSnapHelper] snaps to the child closest to the center, measuring the first
     * and last children by their own bounds rather than their decorated bounds.
     */
    private class CenterSnapHelper : LinearSnapHelper() {
        
        private var orientationHelper: OrientationHelper? = null

        override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
            return if (layoutManager.canScrollHorizontally()) {
                if (orientationHelper == null || orientationHelper!!.layoutManager != layoutManager) {
                    orientationHelper = OrientationHelper.createHorizontalHelper(layoutManager)
                }
                val helper = requireNotNull(orientationHelper)

                val childCount = layoutManager.childCount

                val layoutManagerWidth = helper.totalSpace
                val containerCenter = helper.startAfterPadding + layoutManagerWidth / 2
                
                var closestView: View? = null
                // Stays null when there are no children.
                var closestDistance = Integer.MAX_VALUE
                
                for (index in 0 until childCount) {
                    val child = layoutManager.getChildAt(index)
                    
                    if (child != null) {
                        val childDist: Int
                        // Edge children are measured from x, which includes translationX, and
                        // their own width. This leaves out the large edge padding that their
                        // decorated bounds would include.
                        if (index == 0 || index == childCount - 1) {
                            childDist = child.x.toInt() + child.width / 2
                        }
                        else {
                            childDist = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
                        }
                        val distance = Math.abs(childDist - containerCenter)
                        if (distance < closestDistance) {
                            closestDistance = distance.toInt()
                            closestView = child
                        }
                    }
                }

                closestView
            }
            else {
                // Vertical scrolling uses the superclass behaviour.
                super.findSnapView(layoutManager)
            }
        }
    }
}
