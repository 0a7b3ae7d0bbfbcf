package app.report

import events.EventSource
import player.engine.PlaybackEngineItem
import player.engine.Player

/**
 * As a data class, copy() can override the commit rate per configuration.
 */
data class ReportPlayerBrokerConfiguration(
    val playerEngine: Player,
    val reportMetadataProvider: EventSource<PlaybackEngineItem>,
    // We currently commit every two minutes of playback
    val reportCommitRateSeconds: Int = 120,
)
