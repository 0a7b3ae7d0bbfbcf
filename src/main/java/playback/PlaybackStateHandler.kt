/*
 * Turns engine callbacks and preparation errors into one shared stream of playback snapshots, plus
 * a progress stream. Engine callbacks write PlayerStateHolder values into playbackState through
 * updatePlaybackState, and setPreparationState writes error states into preparationState.
 * playbackStateFlow combines the two and picks a status by comparing their elapsed-realtime
 * timestamps. Reaching a playing state clears the preparation error, and onItemSelected writes
 * progress straight into progressState.
 */
package playback

import Cc.AuthUser
import android.os.SystemClock
import app.mapping.playbackErrorMapper
import app.mapping.playbackStatusMapper
import app.media.model.PlaybackStatus
import app.media.playback.PlaybackCallback
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import playback.model.PlaybackItem
import playback.model.PlaybackProgress
import playback.model.PlaybackStateDispatcher
import player.PlaybackStateSnapshot
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import player.engine.PlayerEngine
import sdk.logging.logError
import sdk.logging.logVerbose
import sdk.logging.logWarn

/**
 * Handles dispatching playback state to consumers
 */
class PlaybackStateHandler(engine: PlayerEngine) : PlaybackStateDispatcher {
    /**
     * Hosts the eagerly shared playbackStateFlow; the SupervisorJob keeps a failing child from
     * cancelling the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    private val preparationState = MutableStateFlow<PlaybackState>(PlaybackState.NoneState)
    /**
     * Seeded from the engine's current item, state and error, so the first snapshot matches the
     * engine before any callback arrives.
     */
    private val playbackState = MutableStateFlow(
        PlayerStateHolder(
            item = engine.getHolder()?.tag as? PlaybackItem,
            state = engine.state,
            error = engine.getError(),
        )
    )

    override val progressState = MutableStateFlow<PlaybackProgress?>(null)

    /**
     * The flows above are set before this block runs, so a callback fired during registration
     * finds them ready.
     */
    init {
        engine.addCallback(object : PlaybackCallback {
            override fun onStateChanged(
                error: AuthUser,
                holder: PlaybackEngineItem?
            ) {
                logError {
                    "Playback error: $error\n" +
                            "Upstream error: ${error.cause?.cause}"
                }

                updatePlaybackState(holder, EngineState.ERROR, error)
            }

            override fun onSpeedChanged(speed: Float) {
            }

            override fun onRepeatChanged(
                state: EngineState,
                previousState: EngineState?,
                holder: PlaybackEngineItem?
            ) {
                // This callback carries no error, so the engine's current error is read and stored
                // with the new state.
                val error = engine.getError()

                updatePlaybackState(holder, state, error)
            }

            override fun onItemSelected(position: Long, holder: PlaybackEngineItem) {
                // Progress is only dispatched in steps of 500 ms
                val roundedPosition = position - position % 500L
                val current = progressState.value
                val tag = holder.tag

                // With 500 ms rounding, positions 1500 to 1999 ms produce one update unless the
                // item changes.
                if (current?.item != tag || current == null || current.positionMs != roundedPosition) {
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(roundedPosition).toInt()
                    val item = tag as? PlaybackItem

                    if (item != null) {
                        // Absolute values add the item's offset: with offsetSeconds 60 and a
                        // rounded position of 1500 ms, seconds is 1, giving 61 s and 61500 ms.
                        progressState.value = PlaybackProgress(
                            item,
                            seconds,
                            roundedPosition,
                            item.offsetSeconds + seconds,
                            TimeUnit.SECONDS.toMillis(item.offsetSeconds.toLong()) + roundedPosition,
                            item.durationSeconds,
                            OffsetDateTime.now(),
                        )
                    } else {
                        // A tag that is not a PlaybackItem leaves progressState unchanged.
                        logWarn {
                            "Progress dispatch: Unable to retrieve playback item tag: ${holder.tag}"
                        }
                    }
                }
            }

            override fun onItemRemoved(holder: PlaybackEngineItem) {
            }

            override fun onItemPositioned(index: Long, holder: PlaybackEngineItem) {
            }

            override fun onItemCompleted(holder: PlaybackEngineItem) {
            }

            override fun onProgress(position: Long, duration: Long, holder: PlaybackEngineItem?) {
            }

            override fun onItemStarted(index: Long, holder: PlaybackEngineItem) {
            }
        })
    }

    /**
     * A snapshot is rebuilt whenever either source changes; consecutive equal snapshots are
     * dropped, and shareIn starts at once and replays the latest snapshot to each new subscriber.
     */
    override val playbackStateFlow =
            combine(playbackState, preparationState) { internalState, preparation ->
                logVerbose { "Handling internal state: ${internalState.state} / $preparation" }

                var error = internalState.error

                val item = internalState.item
                val state = internalState.state
                val timestamp = internalState.timestamp
                // Example: engine PAUSED stamped at 1000 ms and an ErrorState created at 1200 ms
                // gives ERROR with the preparation's error. A later non-playing state stamped at
                // 1500 ms falls back to the mapper. Equal timestamps match neither special branch.
                val status = when {
                    // An ended item that moves on is reported as switching, unless a newer preparation error exists
                    state == EngineState.ENDED && item != null && item.hasNextItem
                            && (preparation !is PlaybackState.ErrorState || preparation.createdAtMs < timestamp) ->
                        PlaybackStatus.SWITCHING_PLAYBACK_ITEM

                    // Fallback to error if we are not playing an item
                    state !in playingStates
                            && preparation is PlaybackState.ErrorState
                            && preparation.createdAtMs > timestamp -> {
                        error = preparation.error
                        PlaybackStatus.ERROR
                    }

                    else -> playbackStatusMapper(state)
                }
                // While a preparation error is pending, the reported id and type come from it and
                // may name an item other than the engine's.
                val errorItem = when (preparation) {
                    is PlaybackState.ErrorState -> preparation.itemId to preparation.itemType
                    else -> item?.itemId to item?.itemType
                }

                PlaybackStateSnapshot(item, status, error, errorItem.first, errorItem.second)
            }.distinctUntilChanged().onEach { state ->
            logVerbose {
                "Dispatching playback state: ${state.status}"
            }
        }.shareIn(scope, SharingStarted.Eagerly, 1)

    private fun updatePlaybackState(
        holder: PlaybackEngineItem?,
        state: EngineState,
        error: AuthUser?
    ) {
        // Returning early keeps the previous holder and the preparation state as they are.
        if ((state == EngineState.PREPARING_PLAYBACK || state == EngineState.PREPARING_PAUSED)
            && holder == null
        ) {
            // Preparing states without an item are ignored
            return
        }

        // Because equals includes the timestamp, a holder equal in item, state and error is still
        // emitted unless it is built in the same millisecond.
        playbackState.value = PlayerStateHolder(
            item = holder?.tag as? PlaybackItem,
            state = state,
            error = error?.let { playbackErrorMapper(it) }
        )

        // Once a playing state is reached, the preparation state is reset
        if (state in playingStates) {
            logVerbose(ResettingPreparationLog)

            preparationState.value = PlaybackState.NoneState
        }
    }

    /**
     * The timestamp uses the same clock as PlaybackState.createdAtMs, which is what makes the
     * ordering checks in playbackStateFlow valid.
     */
    private class PlayerStateHolder(
        val item: PlaybackItem?,
        val state: EngineState,
        val error: AuthUser?,
    ) {

        val timestamp = SystemClock.elapsedRealtime()

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PlayerStateHolder) return false

            if (item != other.item) return false
            if (state != other.state) return false
            if (error != other.error) return false

            return timestamp == other.timestamp
        }

        override fun hashCode(): Int {
            var result = item?.hashCode() ?: 0
            result = 31 * result + state.hashCode()
            result = 31 * result + (error?.hashCode() ?: 0)
            result = 31 * result + timestamp.hashCode()
            return result
        }

        override fun toString(): String {
            return "PlayerStateHolder(" +
                    "item=$item, " +
                    "state=$state, " +
                    "error=$error, " +
                    "timestamp=$timestamp" +
                    ")"
        }
    }

    /**
     * NoneState is restored only by updatePlaybackState. An ErrorState equal to the current one is
     * not stored, so the older createdAtMs stays in place.
     */
    override fun setPreparationState(state: PlaybackState.ErrorState) {
        logVerbose { "Dispatching preparation state: $state" }
        preparationState.value = state
    }

    companion object {
        // States which we consider to be "playing"
        private val playingStates = arrayOf(
            EngineState.PLAYING_BUFFERING,
            EngineState.PREPARING_PLAYBACK,
            EngineState.PLAYING
        )
    }
}
