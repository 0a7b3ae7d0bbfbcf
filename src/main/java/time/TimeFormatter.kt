package time

import android.content.Context
import no.rensavo.R
import playback.ServiceBase
import java.util.concurrent.TimeUnit

/**
 * Utility to format durations into a human-readable format as a localized string.
 */
class TimeFormatter {

    /**
     * Either the playback service or a Context depending on the constructor; the string-building
     * methods cast it to Context.
     */
    private val controller: Any

    constructor(controller: ServiceBase) {
        this.controller = controller
    }

    constructor(context: Context) {
        this.controller = context
    }

    companion object {
        @JvmStatic
        fun minutesOf(duration: Int): Int {
            // Minutes within the current hour, e.g. 3725 s gives 125 % 3600 then 2 minutes; a
            // negative duration would give a negative remainder, hence the clamp.
            val minutes = duration % 3600 / 60
            return if (minutes < 0) 0 else minutes
        }
    }

    /**
     * Format durations captured by the player in seconds into a localized format.
     */
    fun formatScaledSeconds(duration: Int, scale: Float): String {
        // Divide by the playback scale
        var totalSeconds = (duration / scale).toInt()
        // Clamped so a negative duration or scale never produces negative parts; e.g. 120 s at
        // scale 2.0 gives 60 s.
        if (totalSeconds < 0) totalSeconds = 0

        val hours = kotlin.run {
            val hours = totalSeconds / 3600
            if (hours < 0) 0 else hours
        }
        val minutes = minutesOf(totalSeconds)
        val seconds = kotlin.run {
            val seconds = totalSeconds % 60
            if (seconds < 0) 0 else seconds
        }

        return formatHms(hours, minutes, seconds)
    }

    /**
     * Same as formatScaledSeconds but from milliseconds, truncated to whole seconds, e.g. 90000 ms
     * at scale 1.5 gives 60 s.
     */
    fun formatScaledMillis(duration: Long, scale: Float): String {
        // Divide by the playback scale
        var totalSeconds = TimeUnit.MILLISECONDS.toSeconds((duration / scale).toLong()).toInt()
        if (totalSeconds < 0) totalSeconds = 0

        val hours = kotlin.run {
            val hours = totalSeconds / 3600
            if (hours < 0) 0 else hours
        }
        val minutes = minutesOf(totalSeconds)
        val seconds = kotlin.run {
            val seconds = totalSeconds % 60
            if (seconds < 0) 0 else seconds
        }

        return formatHms(hours, minutes, seconds)
    }

    /**
     * Format durations captured by the player in seconds into a localized format.
     */
    fun formatSeconds(duration: Int): String {
        // Hours are not counted here, so 3660 s shows as 1 minute.
        val minutes = minutesOf(duration)

        val seconds = kotlin.run {
            val seconds = duration % 60
            if (seconds < 0) 0 else seconds
        }
        val text =
            if (minutes > 0) R.string.seekbar_time_text_m else R.string.seekbar_time_text_s

        val context = controller as Context
        // Once there is at least one minute the seconds are dropped, e.g. 90 shows as 1 minute.
        return if (minutes > 0) {
            context.getString(text, minutes)
        } else {
            context.getString(text, seconds)
        }
    }

    /**
     * Formats hours, minutes and seconds into a localized string.
     */
    fun formatHms(hours: Int, minutes: Int, seconds: Int): String {
        // The hours template takes three arguments and the other one two, so the argument count
        // must follow the same hours test.
        val text = if (hours > 0) {
            R.string.seekbar_time_text_h
        } else {
            R.string.seekbar_time_text_ms
        }

        val context = controller as Context
        return if (hours > 0) {
            context.getString(text, hours, minutes, seconds)
        } else {
            context.getString(text, minutes, seconds)
        }
    }
}
