/*
 * Writes the cover mode into the adapter's active item type, then signals that field's change, so
 * readers see the new value.
 */
package app.player

import player.CoverMode

class PlaybackItemTypeRef(private val receiver: PlayerAdapter) : (CoverMode) -> Unit {

    override fun invoke(itemType: CoverMode) {
        receiver.activeItemType = itemType
        receiver.notifyChanged(PlayerAdapter.Field.PLAYBACK_ACTIVE_ITEM_TYPE)
    }
}
