package app.util

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import logging.LogConfig
import time.TimeScale

/**
 * Central place for app utility functions
 */
open class AppUtils : LogConfig {
    companion object {
        /**
         * Throws a NullPointerException when a provided value is null.
         */
        @JvmStatic
        fun requireNonNull(obj: Any?) {
            if (obj == null) throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }

        /**
         * Converts given [value] from unit specified by [sourceUnit] parameter to unit specified by [targetUnit] parameter.
         */
        @JvmStatic
        fun convertTime(value: Long, sourceUnit: TimeScale, targetUnit: TimeScale): Long {
            // TimeUnit.convert truncates, so 1500 ms becomes 1 second. Overflow clamps to
            // Long.MAX_VALUE or Long.MIN_VALUE.
            return targetUnit.timeUnit.convert(value, sourceUnit.timeUnit)
        }

        /**
         * Plays all animators together, preceded by an empty animator that lasts as long as the longest one.
         */
        @JvmStatic
        fun playTogetherWithDuration(animatorSet: AnimatorSet, list: ArrayList<Animator>) {
            var maxDuration = 0L
            for (animator in list) {
                // A delayed animator ends at startDelay plus duration, so delay 100 ms and
                // duration 300 ms count as 400 ms.
                maxDuration = maxOf(maxDuration, animator.startDelay + animator.duration)
            }
            val dummyAnimator = ValueAnimator.ofInt(0, 0)
            dummyAnimator.duration = maxDuration
            // The caller's list is changed in place: the filler animator goes at index 0. An empty
            // list gives it a duration of 0.
            list.add(0, dummyAnimator)
            animatorSet.playTogether(list)
        }
    }

    override fun getLogPrefix(value: Long): String = "log"

    override fun isEnabled(): Boolean = false
}
