/*
 * Stand-in for the whinc RatingBar widget (com.whinc.widget.ratingbar:ratingbar, published only on
 * JCenter, which can't be had here): a row of five stars whose count the user sets by tapping or
 * dragging, when clicking/touching is allowed; a listener hears each change of the count.
 */
package com.whinc.widget.ratingbar

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout

class RatingBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    fun interface OnRatingChangeListener {
        fun onChange(view: RatingBar, preCount: Int, curCount: Int)
    }

    private var stars = 0
    private var clickRating = true
    private var touchRating = true
    private var listener: OnRatingChangeListener? = null

    init {
        orientation = HORIZONTAL
        repeat(MAX_COUNT) { addView(ImageView(context)) }
        showCount()
    }

    fun getCount(): Int = stars

    fun setCount(value: Int) {
        val newCount = value.coerceIn(0, MAX_COUNT)
        if (newCount == stars) return
        val previous = stars
        stars = newCount
        showCount()
        listener?.onChange(this, previous, newCount)
    }

    /** getCount/setCount as Kotlin sees the library's Java accessors: a property. */
    var count: Int
        @JvmName("countProperty") get() = getCount()
        @JvmName("countProperty") set(value) = setCount(value)

    fun getMaxCount(): Int = MAX_COUNT

    fun setClickRating(enabled: Boolean) {
        clickRating = enabled
    }

    fun setTouchRating(enabled: Boolean) {
        touchRating = enabled
    }

    fun setOnRatingChangeListener(listener: OnRatingChangeListener?) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val allowed = when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> clickRating || touchRating
            MotionEvent.ACTION_MOVE -> touchRating
            else -> false
        }
        if (!allowed || !isEnabled || width == 0) return false
        setCount((event.x / width * MAX_COUNT).toInt() + 1)
        return true
    }

    private fun showCount() {
        for (i in 0 until childCount) {
            (getChildAt(i) as ImageView).setImageResource(
                if (i < stars) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off
            )
        }
    }

    private companion object {
        const val MAX_COUNT = 5
    }
}
