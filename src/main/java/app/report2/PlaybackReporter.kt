/*
 * Turns player callbacks into PlayerReport records, each covering a stretch of continuous
 * playback, and publishes them through an unbounded channel exposed as a flow. A ReportDraft
 * holding the item, start position and rate opens when playback enters a playing state, after a
 * seek, or after a speed change. A stop-like state change, seek, speed change, item removal or
 * completion then commits it through commitReport, which clears it. Periodic dispatch is a flag
 * set by playing transitions and cleared by some event types; while set, item-selection callbacks
 * past the configured interval launch a PeriodicReportTask on a private single-thread scope.
 */
package app.report2

import app.media.playback.PlaybackCallback
import app.report.ReportPlayerBrokerConfiguration
import app.report.ReportEventType
import app.report.PlayerReport
import app.report.flow.ReportFlowProvider
import app.util.ArrayUtils
import player.engine.Player
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import Cc.AuthUser
import sdk.logging.logError
import sdk.logging.logVerbose
import sdk.logging.logWarn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.consumeAsFlow
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class PlaybackReporter(val player: Player, config: ReportPlayerBrokerConfiguration) : ReportFlowProvider {
    /**
     * The open report; it is null between a commit and the next startDraft, and commitReport logs
     * an error and returns when it is null.
     */
    var draft: ReportDraft? = null
    /**
     * Backed by its own single-thread executor, so periodic tasks launched from callbacks run one
     * at a time on that executor's thread.
     */
    val reportFlowKeepAlive = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())
    /**
     * A capacity of Int.MAX_VALUE is an unlimited buffer, so trySend in commitReport does not fail
     * for lack of space and reports queue until collected.
     */
    val reportFlow = Channel<PlayerReport>(Int.MAX_VALUE)
    /**
     * consumeAsFlow allows one collector only; collecting getReportFlow's result a second time
     * throws IllegalStateException.
     */
    val reportFlowProvider: Flow<PlayerReport> = reportFlow.consumeAsFlow()
    val reportFlowDispatchEnabled = AtomicBoolean(false)
    /**
     * Example: a reportCommitRateSeconds of 30 gives 30000 ms, the progress needed past the
     * draft's start before a periodic task is launched.
     */
    val reportFlowIntervalMs = TimeUnit.SECONDS.toMillis(config.reportCommitRateSeconds.toLong())

    init {
        player.addListener(object : PlaybackCallback {
            // The last progress seen by onItemSelected, seeded with the position at registration;
            // only the IDLE transition commits with it instead of the live position.
            val position = AtomicLong(player.getPosition())
            // Launches only when a draft exists, dispatch is enabled and progress is at least the
            // interval past the draft start; e.g. with 30000 ms and a start of 10000, progress
            // 39999 returns and 40000 launches.
            private fun checkPeriodicTimerExpired(progress: Long, item: PlaybackEngineItem?): Unit {
                val draft = this@PlaybackReporter.draft ?: return
                if ((!reportFlowDispatchEnabled.get())) return
                if ((((progress - draft.startPosition) < reportFlowIntervalMs))) return
                reportFlowKeepAlive.launch(block = PeriodicReportTask(this@PlaybackReporter, progress, item))
            }

            override fun onItemSelected(progress: Long, item: PlaybackEngineItem?) {
                position.set(progress)
                checkPeriodicTimerExpired(progress, item)
            }

            // Removal and completion commit only while playing, at the player's live position and
            // with different event types; neither opens a new draft.
            override fun onItemRemoved(item: PlaybackEngineItem) {
                reportIfActive(player.getPosition(), ReportEventType.ITEM_SUBMIT_PAUSED)
            }

            override fun onStateChanged(state: AuthUser?, item: PlaybackEngineItem?) {}

            // Closes the draft at the position before the jump, then opens a new one at
            // newPosition if an item is given and the player is still playing.
            override fun onProgress(position: Long, newPosition: Long, item: PlaybackEngineItem?) {
                reportIfActive(position, ReportEventType.SEEK)
                if ((item == null)) return
                if ((!ArrayUtils.contains(player.getState(), *PLAYING_STATES))) return
                startDraft(item, newPosition, player.getPlaybackRate())
                reportFlowDispatchEnabled.set(true)
                logVerbose(SeekActivatedMessage)
            }

            override fun onItemPositioned(position: Long, item: PlaybackEngineItem) {}

            // Closes the draft at the current position so each report keeps a single rate, then
            // reopens it at that position with the new rate if the player is playing and has a
            // current item.
            override fun onSpeedChanged(speed: Float) {
                val item: PlaybackEngineItem?
                val progress: Long = player.getPosition()
                reportIfActive(progress, ReportEventType.SPEED_CHANGE)
                val currentItem: PlaybackEngineItem = player.getCurrentItem() ?: return
                if ((!ArrayUtils.contains(player.getState(), *PLAYING_STATES))) {
                    item = null
                } else {
                    item = currentItem
                }
                if ((item == null)) return
                startDraft(item, progress, player.getPlaybackRate())
                reportFlowDispatchEnabled.set(true)
                logVerbose(SpeedChangeActivatedMessage)
            }

            override fun onItemStarted(master: Long, item: PlaybackEngineItem) {}

            override fun onItemCompleted(item: PlaybackEngineItem) {
                reportIfActive(player.getPosition(), ReportEventType.ITEM_SUBMIT_ACTIVE)
            }

            override fun onRepeatChanged(state: EngineState, old: EngineState?, item: PlaybackEngineItem?) {
                // Only a move from a non-playing into a playing state opens a draft; moves between
                // PLAYING and PLAYING_BUFFERING match no branch, so the draft carries on.
                if ((!ArrayUtils.contains(old, *PLAYING_STATES) && ArrayUtils.contains(state, *PLAYING_STATES))) {
                    if (item == null) return
                    startDraft(item, player.getPosition(), player.getPlaybackRate())
                    reportFlowDispatchEnabled.set(true)
                    logVerbose(StateChangeActivatedMessage)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.ERROR))) {
                    commitReport(player.getPosition(), ReportEventType.ERROR)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.PAUSED))) {
                    commitReport(player.getPosition(), ReportEventType.PAUSE)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.IDLE))) {
                    commitReport(position.get(), ReportEventType.STOP)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.ENDED))) {
                    commitReport(player.getPosition(), ReportEventType.END)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.NONE))) {
                    commitReport(player.getPosition(), ReportEventType.DESTROY)
                } else if ((ArrayUtils.contains(old, *PLAYING_STATES) && (state == EngineState.BUFFERING))) {
                    commitReport(player.getPosition(), ReportEventType.BUFFERING)
                }
            }
        })
        // If the player is already playing at construction, a draft opens for the current item
        // without waiting for a state change; dispatch is enabled even when there is no current
        // item.
        if (ArrayUtils.contains(player.getState(), *PLAYING_STATES)) {
            val currentItem = player.getCurrentItem()
            var item: PlaybackEngineItem? = null
            if ((currentItem != null)) {
                if (draft == null) {
                    item = currentItem
                }
                if ((item != null)) {
                    startDraft(item, player.getPosition(), player.getPlaybackRate())
                }
            }
            logVerbose(TrackingStartedMessage)
            reportFlowDispatchEnabled.set(true)
            logVerbose(PeriodicEnabledInitialMessage)
        }
    }

    override fun getReportFlow(): Flow<PlayerReport> {
        return reportFlowProvider
    }

    /**
     * Commits the current draft to [reportFlow] if there is one and it spans at least 1000 ms.
     * The draft is cleared either way.
     *
     * @param progress the end position of the report
     * @param type the event type of the report
     */
    fun commitReport(progress: Long, type: ReportEventType) {
        // This runs before the draft check, so these types disable dispatch even when there is no
        // draft to commit.
        when (type.ordinal) {
            // These event types stop periodic dispatch
            1, 2, 3, 4, 5, 6, 7, 8, 9, 10 -> {
                reportFlowDispatchEnabled.set(false)
                logVerbose(DisabledMessage)
            }
        }
        val draft = this.draft ?: run {
            logError(NoDraftMessage(type))
            return
        }
        logVerbose(CommitReportMessage(draft, type))
        // Example: a start of 5000 and progress of 5800 give 800 ms, so the draft is dropped and
        // no report is sent; progress 6000 would be sent.
        if ((((progress - draft.startPosition) < 1000L))) {
            logWarn(ShortDurationMessage(draft, progress))
            this.draft = null
            return
        }
        // The timestamp is wall-clock time at commit, while both positions come from the draft and
        // the progress argument.
        val timestamp = System.currentTimeMillis()
        val startPosition = draft.startPosition
        val speed = draft.speed
        val report = PlayerReport(draft.item, timestamp, startPosition, progress, speed, type)
        logVerbose(ReportContentMessage(report))
        reportFlow.trySend(report)
        this.draft = null
    }

    /**
     * Commits only while the player's state is in PLAYING_STATES; otherwise nothing happens and
     * the draft stays as it is.
     */
    fun reportIfActive(progress: Long, type: ReportEventType) {
        if ((!ArrayUtils.contains(player.getState(), *PLAYING_STATES))) return
        commitReport(progress, type)
    }

    /**
     * Replaces any open draft without committing it, so the replaced span is never reported.
     */
    fun startDraft(newDraft: PlaybackEngineItem, position: Long, speed: Float) {
        logVerbose(PrepareDraftMessage(position, newDraft))
        draft = ReportDraft(newDraft, position, speed)
    }

    /**
     * Report that should be committed.
     *
     * @param item the reported item
     * @param startPosition the position at which the report started
     * @param speed the playback rate of the report
     */
    data class ReportDraft (
        val item: PlaybackEngineItem,
        val startPosition: Long,
        val speed: Float
    )

    object TrackingStartedMessage : () -> String {

        override fun invoke() = "Immediately starting periodic report tracking"

    }

    object PeriodicEnabledInitialMessage : () -> String {

        override fun invoke() = "Enabled periodic dispatch: activated by initial load-up"

    }

    /**
     * Identifies the item by its hashCode in the log text.
     */
    class CommitReportMessage(val draft: ReportDraft, val type: ReportEventType) : () -> String {

        override fun invoke() = "Committing report (${draft.item.hashCode()}): $type"

    }

    class ReportContentMessage(val report: PlayerReport) : () -> String {

        override fun invoke() = "Player report dispatch content: $report"

    }

    /**
     * The threshold in this text matches the literal 1000L in commitReport, so change both
     * together.
     */
    class ShortDurationMessage(val draft: ReportDraft, val progress: Long) : () -> String {

        override fun invoke() = "Report duration is less than min threshold (1000): ${draft.startPosition} -> $progress"

    }

    class NoDraftMessage(val type: ReportEventType) : () -> String {

        override fun invoke() = "No report draft to commit: $type"

    }

    object SeekActivatedMessage : () -> String {

        override fun invoke() = "Enabled periodic dispatch: activated by seek"

    }

    object StateChangeActivatedMessage : () -> String {

        override fun invoke() = "Enabled periodic dispatch: activated by state change"

    }

    class PrepareDraftMessage(val position: Long, val item: PlaybackEngineItem) : () -> String {

        override fun invoke() = "Preparing report draft: $position (${item.hashCode()})"

    }

    companion object {
        /** Player states in which a report is being tracked. */
        @JvmField
        val PLAYING_STATES = arrayOf(EngineState.PLAYING, EngineState.PLAYING_BUFFERING)
    }

}
