/*
 * Provides three ways to size a view so it follows a content rectangle's aspect ratio, and the
 * caller picks one through the ContentRectAdjuster interface. ContentFitAdjuster keeps the view's
 * width for a wide rect and its height otherwise, then scales the other side. MatchHeightAdjuster
 * derives the width from the measured height. ConstraintRatioAdjuster hands the ratio to a
 * ConstraintLayout parent. Each one writes layoutParams back after editing them.
 */
package no.rensavo.presentation.common.view

import android.graphics.RectF
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import sdk.logging.logError
import sdk.logging.logWarn
import kotlin.math.roundToInt

interface ContentRectAdjuster {

    fun adjust(view: View, rect: RectF)

    object ContentFitAdjuster : ContentRectAdjuster {
        override fun adjust(view: View, rect: RectF) {
            val rectWidth = rect.width()
            val rectHeight = rect.height()
            if (!(rectWidth > 0F && rectHeight > 0F)) {
                logWarn(ContentFitInvalidRectMessage)
                return
            }
            // For a 400x200 rect and a view width of 300, the result is 300x150. For a 200x400
            // rect and a view height of 300, the result is 150x300. A square rect takes the else
            // branch and keeps the height.
            val newDimensions =
                if (rectWidth > rectHeight) {
                    view.width to (view.width * (rectHeight / rectWidth))
                        .roundToInt()
                } else {
                    (view.height * (rectWidth / rectHeight))
                        .roundToInt() to view.height
                }
            view.layoutParams.apply {
                width = newDimensions.first
                height = newDimensions.second
            }.also {
                // Assigning layoutParams back, rather than only mutating them, makes the view
                // request a new layout.
                view.layoutParams = it
            }
        }

        object ContentFitInvalidRectMessage : () -> String {
            override fun invoke(): String = "Content rect does not have valid dimensions"
        }
    }

    object MatchHeightAdjuster : ContentRectAdjuster {
        override fun adjust(view: View, rect: RectF) {
            // A zero, negative or NaN height sets the width to 0. The other adjusters leave the
            // view unchanged on an invalid rect.
            if (!(rect.height() > 0F)) {
                view.layoutParams.apply {
                    logWarn(MatchHeightInvalidRectMessage)
                    width = 0
                }.also {
                    view.layoutParams = it
                }
                return
            }
            val aspectRatio = rect.width() / rect.height()
            view.layoutParams.apply {
                // This relies on measuredHeight, so the view should already have been measured;
                // before that the result is 0. For example, a 160x90 rect and a height of 180 give
                // a width of 320.
                width = (view.measuredHeight * aspectRatio).roundToInt()
            }.also {
                view.layoutParams = it
            }
        }

        object MatchHeightInvalidRectMessage : () -> String {
            override fun invoke(): String = "Content rect does not have valid dimensions"
        }
    }

    object ConstraintRatioAdjuster : ContentRectAdjuster {
        override fun adjust(view: View, rect: RectF) {
            // The ratio is only honoured by ConstraintLayout, and the cast below needs its
            // LayoutParams type.
            if (view.parent !is ConstraintLayout) {
                logError(ConstraintWarningMessage(view))
                return
            }

            if (!(rect.height() > 0F && rect.width() > 0F)) {
                logWarn(ConstraintRatioInvalidRectMessage)
                return
            }

            (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Both sides are truncated to whole numbers, so a 16.7x9.2 rect becomes "16:9".
                dimensionRatio = "${rect.width().toInt()}:${rect.height().toInt()}"
            }.also {
                view.layoutParams = it
            }
        }

        class ConstraintWarningMessage(private val view: View) : () -> String {
            override fun invoke(): String =
                "CONSTRAINT_DIMENSION_RATIO adjust strategy is used but view ${view.id} " +
                        "parent is not instance of ConstraintLayout"
        }

        object ConstraintRatioInvalidRectMessage : () -> String {
            override fun invoke(): String = "Content rect does not have valid dimensions"
        }
    }

}
