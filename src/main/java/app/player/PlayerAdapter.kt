package app.player

import app.media.model.PlayerState
import player.CoverMode

/**
 * The player controls' state. Each setter reference stores one field and then names it in
 * [notifyChanged], so the listeners read the new value.
 */
class PlayerAdapter {

    enum class Field { PLAYBACK_STATE, PROGRESS, PLAYBACK_ACTIVE_ITEM_TYPE, TOC_AVAILABILITY, SLEEP_MODE }

    var playbackState = false
    var progress: PlayerState? = null
    var activeItemType: CoverMode? = null
    var tocAvailable = false
    /** Seconds until the sleep timer stops the playback. */
    var sleepModeSecondsRemaining = 0

    private val listeners = mutableListOf<(Field) -> Unit>()

    fun addListener(listener: (Field) -> Unit) {
        listeners += listener
    }

    fun notifyChanged(field: Field) = listeners.forEach { it(field) }
}
