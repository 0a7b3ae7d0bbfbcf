package no.rensavo.data.playback

import android.content.Intent

/**
 * Logged for an intent action the receiver does not handle. A null action prints as "null".
 */
internal class UnknownActionMessage(private val intent: Intent) : () -> String {
    override fun invoke() = "Unknown notification action: ${intent.action}"
}

internal object UnpreparedStateMessage : () -> String {
    override fun invoke() = "Playback is in unprepared state"
}

internal object NoItemMessage : () -> String {
    override fun invoke() = "No playback item available, skipping notification posting"
}
