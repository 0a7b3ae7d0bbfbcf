package app.report

import player.engine.PlaybackEngineItem

/**
 * One played stretch of [item]: from [startPosition] to [stopPosition] (ms) at [speed], committed
 * at [timestamp] (wall clock, ms) for [type].
 */
data class PlayerReport(
    val item: PlaybackEngineItem,
    val timestamp: Long,
    val startPosition: Long,
    val stopPosition: Long,
    val speed: Float,
    val type: ReportEventType,
)
