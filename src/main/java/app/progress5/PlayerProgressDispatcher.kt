/*
 * Turns player callbacks into a stream of ProgressDispatchInfo records, exposed as progressFlow. A
 * listener registered during construction keeps an anchor (item, last dispatched position, speed)
 * from the moment playback enters an active state. State changes, seeks, position ticks and item
 * changes call commitProgress. commitProgress runs its work on a single-thread coroutine scope, so
 * those blocks run one at a time in launch order. Stop-like causes clear the anchor and the
 * periodic flag. Each record is sent to an unbounded channel that the flow drains.
 */
package app.progress5

import app.media.playback.PlaybackCallback
import app.progress4.ProgressDispatchInfo
import app.progress4.ProgressDispatchReason
import Cc.AuthUser
import config.ProgressConfig
import dispatcher.ProgressDispatcher
import java.time.OffsetDateTime
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.launch
import player.engine.Player
import player.engine.EngineState
import player.engine.PlaybackEngineItem
import sdk.logging.logError
import sdk.logging.logVerbose
import sdk.logging.logWarn

internal class PlayerProgressDispatcher(
  private val player: Player,
  config: ProgressConfig,
) : ProgressDispatcher {
  /**
   * Backed by one thread, so launched blocks never overlap and start in the order they were
   * launched.
   */
  val scope = CoroutineScope(Executors.newSingleThreadExecutor().asCoroutineDispatcher())

  /**
   * With UNLIMITED capacity, send never suspends; records wait in the channel until collected.
   */
  private val progressSink =
    Channel<ProgressDispatchInfo>(capacity = Channel.UNLIMITED)

  /**
   * consumeAsFlow allows a single collector; a second collection throws IllegalStateException.
   */
  override val progressFlow =
    progressSink.consumeAsFlow()

  /**
   * Checked by onItemSelected before a PERIODIC dispatch is considered.
   */
  private val periodicActive =
    AtomicBoolean(false)

  private val anchorThresholdMs =
    config.threshold.inWholeMilliseconds

  /**
   * Null whenever no item is being tracked; every cause except ITEM_SUBMIT_ACTIVE needs it to emit
   * anything.
   */
  private var anchor: ActiveProgressAnchor? =
    null

  init {
    player.addListener(
      object : PlaybackCallback {
        override fun onStateChanged(
          user: AuthUser?,
          item: PlaybackEngineItem?,
        ) = Unit

        override fun onItemStarted(
          position: Long,
          item: PlaybackEngineItem,
        ) = Unit

        override fun onRepeatChanged(
          state: EngineState,
          previous: EngineState?,
          item: PlaybackEngineItem?,
        ) {
          val isActive =
            state in ACTIVE_STATES

          // A null previous state is not in ACTIVE_STATES, so the first callback counts as a
          // start.
          val wasActive =
            previous in ACTIVE_STATES

          // A move between the two active states, such as PLAYING to PLAYING_BUFFERING, matches no
          // branch and changes nothing.
          when {
            // anchor the item and enable periodic dispatch when playback starts
            !wasActive && isActive -> {
              // If playback starts with no item, no anchor is set and periodic dispatch stays off.
              item?.let {
                val position = player.getPosition()
                val speed = player.getPlaybackRate()

                anchor = ActiveProgressAnchor(it, position, speed)
                periodicActive.set(true)

                logVerbose { "Enabled periodic dispatch: activated by state change" }
              }
            }

            // dispatch progress for item stop
            wasActive && (state == EngineState.IDLE) ->
              commitProgress(ProgressDispatchReason.STOP)

            // dispatch progress for item pause
            wasActive && (state == EngineState.PAUSED) ->
              commitProgress(ProgressDispatchReason.PAUSE)

            // dispatch progress for item destroy
            wasActive && (state == EngineState.NONE) ->
              commitProgress(ProgressDispatchReason.DESTROY)

            // dispatch progress for item end
            wasActive && (state == EngineState.ENDED) ->
              commitProgress(ProgressDispatchReason.END)

            // dispatch progress for item error
            wasActive && (state == EngineState.ERROR) ->
              commitProgress(ProgressDispatchReason.ERROR)

            // dispatch progress for item buffering
            wasActive && (state == EngineState.BUFFERING) ->
              commitProgress(ProgressDispatchReason.BUFFERING)
          }
        }

        override fun onSpeedChanged(speed: Float) {
          // The threshold check in onItemSelected then scales by the new rate.
          anchor?.let {
            it.speed = speed
          }
        }

        override fun onProgress(
          timestamp: Long,
          position: Long,
          item: PlaybackEngineItem?,
        ) {
          // Reads the player's current state instead of a callback argument.
          val isActive =
            player.getState() in ACTIVE_STATES

          // only dispatch progress for seeks while playing
          if (isActive)
            commitProgress(ProgressDispatchReason.SEEK, position)
        }

        override fun onItemPositioned(
          position: Long,
          item: PlaybackEngineItem,
        ) {
          commitProgress(ProgressDispatchReason.ITEM_SUBMIT_ACTIVE, position, item)
        }

        override fun onItemSelected(
          position: Long,
          item: PlaybackEngineItem?,
        ) {
          // A local copy allows a smart cast, because the field is a var that can change between
          // checks.
          val anchor = anchor

          if (anchor != null && periodicActive.get()) {
            val timeIntervalChanged =
              abs(position - anchor.position)

            // dispatch once the position moved past the threshold, scaled by playback speed
            if (timeIntervalChanged >= (anchorThresholdMs * anchor.speed)) {
              scope.launch {
                commitProgress(ProgressDispatchReason.PERIODIC, position)
              }
            }
          }
        }

        override fun onItemCompleted(item: PlaybackEngineItem) {
          // Without an anchor there is nothing to report, so the call is skipped.
          if (anchor != null)
            commitProgress(ProgressDispatchReason.ITEM_BEFORE_SUBMIT_ACTIVE)
        }

        override fun onItemRemoved(item: PlaybackEngineItem) {
          if (anchor != null)
            commitProgress(ProgressDispatchReason.ITEM_BEFORE_SUBMIT_PAUSED)
        }
      },
    )

    // if the player is already playing, begin periodic dispatch right away
    if (player.getState() in ACTIVE_STATES) {
      val item = player.getCurrentItem()

      // The anchor is only created if no callback already set one during addListener.
      if (item != null && anchor == null)
        anchor = ActiveProgressAnchor(item, player.getPosition(), player.getPlaybackRate())

      logVerbose { "Immediately starting periodic progress tracking" }
      periodicActive.set(true)

      logVerbose { "Enabled periodic dispatch: activated by initial load-up" }
    }
  }

  private fun commitProgress(
    cause: ProgressDispatchReason,
    providedPosition: Long = player.getPosition(),
    providedItem: PlaybackEngineItem? = null,
  ) {
    // The anchor when the event is raised; a start after it sets a new one, which the event keeps.
    val raisedFor = anchor
    scope.launch {
      // periodic events will use the anchor directly instead of player state
      val anchor = anchor
      val item: PlaybackEngineItem? = providedItem

      // disable periodic dispatch for the causes below
      when (cause) {
        ProgressDispatchReason.PERIODIC -> Unit

        ProgressDispatchReason.BUFFERING,
        ProgressDispatchReason.PAUSE,
        ProgressDispatchReason.ERROR,
        ProgressDispatchReason.DESTROY,
        ProgressDispatchReason.STOP,
        ProgressDispatchReason.END,
        ProgressDispatchReason.ITEM_BEFORE_SUBMIT_PAUSED,
        ProgressDispatchReason.ITEM_BEFORE_SUBMIT_ACTIVE,

        -> if (this@PlayerProgressDispatcher.anchor === raisedFor) {
          periodicActive.set(false)
          this@PlayerProgressDispatcher.logVerbose { "Disabled periodic dispatch" }

          this@PlayerProgressDispatcher.anchor = null
        }

        ProgressDispatchReason.ITEM_SUBMIT_ACTIVE,
        ProgressDispatchReason.SEEK,
        -> Unit
      }

      when {
        // dispatch progress for the provided item
        item != null -> {
          emitProgress(providedPosition, item, cause)
        }

        // For example, a SEEK that arrives after a PAUSE has cleared the anchor ends up here.
        anchor == null -> logError { "No progress anchor or item to dispatch: $cause" }

        // skip repeatedly dispatching the same tick
        (TimeUnit.MILLISECONDS.toSeconds(providedPosition) == TimeUnit.MILLISECONDS.toSeconds(anchor.position)) ->
          logWarn { "Skipping progress dispatch for same position as anchor" }

        // dispatch progress for the anchored item
        else -> {
          emitProgress(providedPosition, anchor.item, cause)
          // Moving the anchor resets the distance that onItemSelected measures for the next
          // PERIODIC dispatch.
          anchor.position = providedPosition
        }
      }
    }
  }

  private suspend fun emitProgress(
    position: Long,
    item: PlaybackEngineItem,
    trigger: ProgressDispatchReason,
  ) {
    logVerbose { "Committing progress (${item.hashCode()}): $trigger" }

    // The wall-clock time is taken when the record is built on the scope thread, not when the
    // event was raised.
    val time = OffsetDateTime.now()

    val info =
      ProgressDispatchInfo(
        item = item,
        dateChanged = time,
        positionMillis = position,
        dispatchReason = trigger,
      )

    logVerbose { info.asString(2) }
    progressSink.send(info)
  }

  companion object {
    /**
     * Only these two states count as playing, for starting anchors, for leaving playback and for
     * accepting seeks.
     */
    private val ACTIVE_STATES =
      arrayOf(
        EngineState.PLAYING,
        EngineState.PLAYING_BUFFERING,
      )
  }

  /**
   * position and speed are mutable, so the anchor is updated in place as records are emitted and
   * the rate changes.
   */
  data class ActiveProgressAnchor(val item: PlaybackEngineItem, var position: Long, var speed: Float)
}
