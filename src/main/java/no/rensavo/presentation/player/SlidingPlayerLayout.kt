/*
 * A FrameLayout that slides one child vertically between an open top of 0 and a closed top of
 * closedOffset, either by ViewDragHelper drags and settles or by two ValueAnimators. onSizeChanged
 * derives closedOffset, the snap threshold and the animators, and onFinishInflate finds the
 * children and creates the drag helper. Every movement ends in DragCallback.onSlide, which updates
 * the bottom bar's translation, the expand view's alpha and the controller's slide offset. Each
 * write to closed is forwarded to the controller as collapse or expand. isInMotion gates opening,
 * closing and touch handling, and the saved state keeps the closed flag, the expand view's
 * visibility and the bar's translation.
 */
package no.rensavo.presentation.player

import android.animation.Animator
import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.content.res.getResourceIdOrThrow
import androidx.customview.widget.ViewDragHelper
import app.player.SlidingPanel
import app.player.SlidingPlayerController
import ui.common.hideKeyboard
import app.view.setVisible
import kotlin.math.abs
import no.rensavo.R
import sdk.logging.logErrorWithThrowable

/**
 * Layout wrapping the player
 */
class SlidingPlayerLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /**
     * Id of the child that is moved with offsetTopAndBottom.
     */
    @IdRes
    private val slidingViewId: Int

    @IdRes
    private val secondaryViewId: Int

    /**
     * Id of the view shown while closed; clicking it opens the panel, and its alpha follows the
     * slide fraction.
     */
    @IdRes
    private val expandViewId: Int

    var controller: SlidingPlayerController? = null

    /**
     * Last ViewDragHelper state seen; it starts at 0, which is STATE_IDLE, and is compared in
     * onViewDragStateChanged to detect the end of a drag or settle.
     */
    private var dragState = 0

    var dragHelper: ViewDragHelper? = null

    /**
     * Current top of the sliding view in pixels: 0 when open, closedOffset when closed.
     */
    private var slideOffset = 0
    private var closedOffset = 0
    /**
     * Offset below which the bottom bar stays fully pushed down; it starts sliding back into place
     * only past this point.
     */
    private var snapThreshold = 0

    private var openAnimator: ValueAnimator? = null
    private var closeAnimator: ValueAnimator? = null
    private var dragCallback: DragCallback? = null

    private var slidingView: View? = null
    private var contentView: View? = null
    private var bottomBar: View? = null

    // Height of the bottom bar, resolved on the first slide
    private var bottomBarHeight = -1

    /**
     * Every assignment calls collapse or expand on the controller, even when the value is
     * unchanged, and the field is stored only after that call.
     */
    private var closed = false
        set(value) {
            if (value) {
                controller?.collapse()
            } else {
                controller?.expand()
            }
            field = value
        }

    /**
     * Set only by the animator listeners; makes isInMotion true while an animator runs.
     */
    private var isAnimating = false

    /**
     * Changed through SlidingPanel.setVisible and read only by tryCaptureView.
     */
    private var dragEnabled = true


    /**
     * getResourceIdOrThrow throws when any of these attributes is missing from the layout XML.
     */
    init {
        val a: TypedArray = context.obtainStyledAttributes(
            attrs, R.styleable.BeatSlidingLayout, 0, 0
        )
        slidingViewId = a.getResourceIdOrThrow(R.styleable.BeatSlidingLayout_sliding_view_id)
        secondaryViewId = a.getResourceIdOrThrow(R.styleable.BeatSlidingLayout_bottom_bar_view_id)
        expandViewId = a.getResourceIdOrThrow(R.styleable.BeatSlidingLayout_players_expand_view_id)
        a.recycle()
    }

    /** The sliding view, which holds the player fragment. */
    val containerId: Int get() = slidingViewId

    /**
     * The bar's measured height feeds closedOffset in onSizeChanged, so it must be set before
     * sizing; while it is null, 0 is used.
     */
    fun setBottomBar(view: View?) {
        bottomBar = view
    }

    /**
     * Example: h 2000, bar 150 and expand view 200 give closedOffset 1650 and snapThreshold 990.
     * The animators are rebuilt on each size change, so new end values apply.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        closedOffset = h - (bottomBar?.measuredHeight ?: 0) -
                (contentView?.measuredHeight ?: 0)
        snapThreshold = (closedOffset * OPEN_PERCENT_TO_SNAP_CLOSED * 0.01).toInt()
        openAnimator = ValueAnimator.ofInt(closedOffset, 0).setDuration(OPEN_DURATION)
        closeAnimator = ValueAnimator.ofInt(0, closedOffset).setDuration(CLOSE_DURATION)
        openAnimator?.addListener(OpenAnimatorListener())
        closeAnimator?.addListener(CloseAnimatorListener())
        super.onSizeChanged(w, h, oldw, oldh)
    }

    /**
     * Keeps the ViewDragHelper settle going, one frame at a time, while it reports more movement.
     */
    override fun computeScroll() {
        if (dragHelper?.continueSettling(true) == true) {
            postInvalidateOnAnimation()
        }
    }

    /**
     * Setting closed here calls collapse only if a controller has already been assigned.
     */
    override fun onFinishInflate() {
        slidingView = findViewById(slidingViewId)
        contentView = findViewById(expandViewId)
        contentView?.setOnClickListener { animateOpen() }
        val callback = DragCallback()
        dragCallback = callback
        dragHelper = ViewDragHelper.create(this, TOUCH_SLOP, callback)
        closed = true
        super.onFinishInflate()
    }

    /**
     * Registers this layout's panel callbacks with the current controller.
     */
    fun registerWithController() {
        // Each call adds another callback instance, so it should run once, after controller is
        // set.
        controller?.addListener(SlidingPlayerCallbacks())
    }

    /**
     * Closes the player: jumps to the closed position while a drag or animation is running,
     * otherwise animates closed.
     */
    fun close() {
        // The keyboard is hidden even when the panel is already closed.
        hideKeyboard()
        if (!closed) {
            if (isInMotion()) {
                openAnimator?.cancel()
                closeAnimator?.cancel()
                // Captured before onSlide overwrites slideOffset; the delta below depends on it.
                // Example: currentOffset 400 and closedOffset 1650 move the view by 1250.
                val currentOffset = slideOffset
                translationY = 0f
                dragCallback?.onSlide(closedOffset)
                closed = true
                slidingView?.offsetTopAndBottom(closedOffset - currentOffset)
                // Stops any settle so computeScroll does not move the view again.
                dragHelper?.abort()
            } else {
                animateClose()
            }
        }
    }

    /**
     * Opens the player from the closed position; does nothing while it moves or is already open.
     */
    fun animateOpen() {
        if (!isInMotion() && closed) {
            openAnimator?.apply {
                // Drops the updater from an earlier run, whose remembered value would produce a
                // wrong first delta.
                removeAllUpdateListeners()
                // Starts at closedOffset to match openAnimator's first value; factor -1 moves up.
                addUpdateListener(AnimatorUpdater(closedOffset, -1))
                start()
            }
        }
    }

    /**
     * Closes from the open position only, and only when nothing is moving; the updater starts at
     * 0, the first value of closeAnimator, and factor 1 moves down.
     */
    fun animateClose() {
        if (!isInMotion() && !closed) {
            closeAnimator?.apply {
                removeAllUpdateListeners()
                addUpdateListener(AnimatorUpdater(0, 1))
                start()
            }
        }
    }

    /**
     * Exposes the layout to the controller: isVisible returns the closed flag, setVisible toggles
     * dragging and close animates closed.
     */
    private inner class SlidingPlayerCallbacks : SlidingPanel {
        override fun isVisible(): Boolean = closed

        override fun setVisible(enabled: Boolean) {
            dragEnabled = enabled
        }

        override fun close() {
            animateClose()
        }

    }

    private inner class DragCallback : ViewDragHelper.Callback() {

        /**
         * Finishes state only on a move from dragging or settling to idle, and only when the view
         * rests exactly at an end; tops in between leave closed unchanged.
         */
        override fun onViewDragStateChanged(state: Int) {
            if (state == dragState) return
            if (dragState in DRAGGING_STATES && state == ViewDragHelper.STATE_IDLE) {
                when (slideOffset) {
                    closedOffset -> {
                        closed = true
                        contentView?.setVisible(true)
                        bottomBar?.apply {
                            // The bar's height is known only after the first onSlide.
                            if (bottomBarHeight != -1) {
                                translationY = 0f
                            }
                        }
                    }
                    0 -> {
                        closed = false
                        contentView?.visibility = View.INVISIBLE
                        bottomBar?.apply {
                            if (bottomBarHeight != -1) {
                                translationY = bottomBarHeight.toFloat()
                            }
                        }
                    }
                }
            }
            // Stored for the next comparison and for isInMotion.
            dragState = state

        }

        override fun onViewPositionChanged(
            changedView: View, left: Int, top: Int, dx: Int, dy: Int
        ) {
            // Every drag and settle position goes through onSlide, so the bar, alpha and
            // controller stay in sync.
            onSlide(top)
        }

        /**
         * Callback when layout slides
         */
        fun onSlide(top: Int) {
            slideOffset = top
            bottomBar?.apply {
                // The bar's height is captured once, on the first slide, and reused later.
                if (bottomBarHeight == -1) {
                    bottomBarHeight = height
                }
                // Example: closedOffset 1000, snapThreshold 600, bar 150, slideOffset 800 give
                // 200*100/400 = 50, then 150*50*0.01 = 75 pixels down; at 1000 the result is 0 and
                // at 600 it is 150.
                if (slideOffset >= snapThreshold) {
                    translationY = (bottomBarHeight *
                            ((closedOffset - slideOffset) * 100 / (closedOffset - snapThreshold))
                            * 0.01).toInt().toFloat()
                } else {
                    translationY = bottomBarHeight.toFloat()
                }
            }

            // Fraction closed: 0 when open and 1 when closed, e.g. top 825 of 1650 gives 0.5.
            val alpha = if (top == 0) 0f else top.toFloat() / closedOffset.toFloat()
            contentView?.apply {
                // This only shows the view; hiding it happens when the panel comes to rest open.
                if (alpha > 0) {
                    setVisible(true)
                }
                this.alpha = alpha
            }
            // The controller receives the same closed fraction as the alpha.
            controller?.setSlideOffset(alpha)
        }

        /**
         * A non-zero range lets ViewDragHelper treat the child as draggable vertically.
         */
        override fun getViewVerticalDragRange(child: View): Int {
            return closedOffset
        }

        /**
         * Capture needs dragging enabled, this layout visible, and either this layout closed or
         * the controller not reporting closed.
         */
        override fun tryCaptureView(child: View, pointerId: Int): Boolean {
            return dragEnabled && visibility != View.GONE &&
                    visibility != View.INVISIBLE &&
                    (closed || controller?.isClosed() != true)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int {
            // Kept between the open position (0) and closedOffset.
            return top.coerceAtMost(closedOffset).coerceAtLeast(0)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            val top = closedOffset.toFloat()
            // Example: closedOffset 1650, release at 900 with yvel 0 settles closed because 900 >
            // 825; the same release with yvel -300 settles open.
            when {
                slideOffset == 0 -> closed = false
                slideOffset.toFloat() == top -> closed = true
                else -> {
                    // settle closed when flung down or released past the middle, otherwise open
                    val finalTop =
                        if (yvel > 200 || (yvel >= -200 && slideOffset > top / 2)) closedOffset else 0
                    // A true result means the settle has started and needs frames, which
                    // invalidation drives through computeScroll.
                    dragHelper?.apply {
                        if (settleCapturedViewAt(0, finalTop)) {
                            postInvalidateOnAnimation()
                        }
                    }
                }
            }
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        var result = false
        if (isInMotion()) {
            try {
                dragHelper?.processTouchEvent(event)
                result = true
            } catch (e: Exception) {
                logErrorWithThrowable(e) {
                    "Unable to process touch event"
                }
            }
        } else {
            result = super.onTouchEvent(event)
        }
        return result
    }

    /**
     * True while dragging, settling or animating.
     */
    fun isInMotion(): Boolean {
        return dragState == ViewDragHelper.STATE_SETTLING
                || dragState == ViewDragHelper.STATE_DRAGGING || isAnimating
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Only attempt to handle the click if the player is expanded,
        // else let others handle the click
        var result = false
        // A null controller counts as not closed, so interception still runs.
        if (controller?.isClosed() != true) {
            result = dragHelper?.shouldInterceptTouchEvent(event) == true
        }
        return result
    }

    private inner class OpenAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            isAnimating = true
        }

        /**
         * Finishing the open animation leaves the panel open and hides the expand view.
         */
        override fun onAnimationEnd(animator: Animator) {
            isAnimating = false
            closed = false
            contentView?.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    private inner class CloseAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationStart(animator: Animator) {
            isAnimating = true
        }

        /**
         * Finishing the close animation leaves the panel closed; the expand view was already made
         * visible by onSlide.
         */
        override fun onAnimationEnd(animator: Animator) {
            isAnimating = false
            closed = true
        }

        override fun onAnimationCancel(animator: Animator) {}
        override fun onAnimationRepeat(animator: Animator) {}
    }

    /**
     * Turns the animator's absolute values into relative moves: closing through 0, 40, 100 offsets
     * by 40 and then 60; the factor sets the direction because abs drops the sign.
     */
    private inner class AnimatorUpdater internal constructor(
        var mOldValue: Int, private val mFactor: Int
    ) : AnimatorUpdateListener {
        override fun onAnimationUpdate(animator: ValueAnimator) {
            val value = animator.animatedValue as Int
            dragCallback?.onSlide(value)
            val yChange = abs(mOldValue - value)
            mOldValue = value
            slidingView?.offsetTopAndBottom(mFactor * yChange)
        }
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    /**
     * super.onLayout puts the child back at its layout position, so the current offset is applied
     * again: the live offset while moving, otherwise the resting end.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
         if (isInMotion()) {
            slidingView?.offsetTopAndBottom(slideOffset)
        } else {
            slidingView?.offsetTopAndBottom(if (closed) closedOffset else 0)
        }
    }

    /**
     * Custom state is written only when the controller reports open; otherwise only the superclass
     * state is saved, and restore leaves the fields as they are.
     */
    override fun onSaveInstanceState(): Parcelable? {
        val parcelable: Parcelable? =
            if (controller?.isOpen() == true) {
                with(SlidingSavedState(super.onSaveInstanceState() ?: Bundle.EMPTY)) {
                    state = SlidingState(closed, contentView?.visibility, bottomBar?.translationY)
                    this
                }
            } else {
                super.onSaveInstanceState()
            }
        return parcelable
    }

    override fun onRestoreInstanceState(parcelable: Parcelable?) {
        if (parcelable is SlidingSavedState) {
            val savedState: SlidingSavedState = parcelable
            super.onRestoreInstanceState(savedState.superState)
            val state: SlidingState? = savedState.state
            state?.apply {
                // This assignment calls collapse or expand on the controller.
                this@SlidingPlayerLayout.closed = this.closed
                visibility?.apply {
                    contentView?.visibility = this
                }
                translationY?.apply {
                    bottomBar?.translationY = this
                }
            }
        } else {
            super.onRestoreInstanceState(parcelable)
        }
    }

    companion object {
        /**
         * Percentage of closedOffset used for snapThreshold.
         */
        const val OPEN_PERCENT_TO_SNAP_CLOSED = 60f
        const val OPEN_DURATION = 300L
        const val CLOSE_DURATION = 300L
        /**
         * ViewDragHelper's sensitivity multiplier on the touch slop; 1 keeps the default slop.
         */
        const val TOUCH_SLOP = 1f
        val DRAGGING_STATES = arrayOf(ViewDragHelper.STATE_DRAGGING, ViewDragHelper.STATE_SETTLING)
    }

    /**
     * Written as the superclass state followed by the SlidingState parcelable; both creators read
     * them back in the same order.
     */
    class SlidingSavedState : View.BaseSavedState {
        var state: SlidingState? = null

        constructor(parcel: Parcel) : super(parcel)
        constructor(parcel: Parcelable?) : super(parcel)
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader)

        companion object CREATOR : Parcelable.ClassLoaderCreator<SlidingSavedState> {
            override fun createFromParcel(parcel: Parcel): SlidingSavedState {
                return SlidingSavedState(parcel).run {
                    val stateClassLoader = SlidingState::class.java.classLoader
                    // API 33 and later use the typed readParcelable; older releases cast the
                    // result.
                    state = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        parcel.readParcelable(stateClassLoader, SlidingState::class.java)
                    else parcel.readParcelable<Parcelable>(stateClassLoader)) as SlidingState?
                    this
                }
            }

            override fun createFromParcel(parcel: Parcel, loader: ClassLoader): SlidingSavedState {
                return SlidingSavedState(parcel, loader).run {
                    val stateClassLoader = SlidingState::class.java.classLoader
                    state = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        parcel.readParcelable(stateClassLoader, SlidingState::class.java)
                    else parcel.readParcelable<Parcelable>(stateClassLoader)) as SlidingState?
                    this
                }
            }

            override fun newArray(size: Int): Array<SlidingSavedState?> {
                return arrayOfNulls(size)
            }

        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeParcelable(state, 0)
        }
    }

    /**
     * Parcel layout: the closed int, then a presence flag with the visibility int, then a presence
     * flag with the translation float, e.g. visibility null and translation 150 write 1, 0, 1,
     * 150.0.
     */
    data class SlidingState(
        val closed: Boolean,
        val visibility: Int?,
        val translationY: Float?
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(if (closed) 1 else 0)
            parcel.writeInt(visibility?.let {
                1
            } ?: 0)
            visibility?.apply {
                parcel.writeInt(visibility)
            }
            parcel.writeInt(translationY?.let {
                1
            } ?: 0)
            translationY?.apply {
                parcel.writeFloat(translationY)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<SlidingState> {
            /**
             * The arguments are evaluated left to right, which matches the order writeToParcel
             * uses.
             */
            override fun createFromParcel(parcel: Parcel) =
                SlidingState(
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() != 0) parcel.readFloat() else null
                )

            override fun newArray(size: Int): Array<SlidingState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
