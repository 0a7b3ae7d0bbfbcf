package app.report2

import app.report.ReportEventType
import kotlinx.coroutines.CoroutineScope
import player.engine.PlaybackEngineItem

/**
 * Commits the running draft at [progress] as a periodic report and starts the next draft there,
 * so playback goes on being tracked.
 */
class PeriodicReportTask(
    private val reporter: PlaybackReporter,
    private val progress: Long,
    private val item: PlaybackEngineItem?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        reporter.commitReport(progress, ReportEventType.PERIODIC)
        val item = item ?: return
        reporter.startDraft(item, progress, reporter.player.getPlaybackRate())
    }
}
