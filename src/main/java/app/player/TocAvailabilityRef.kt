/*
 * Records on the adapter whether a table of contents exists, then notifies that field's change.
 */
package app.player

class TocAvailabilityRef(private val receiver: PlayerAdapter) : (Boolean) -> Unit {

    override fun invoke(hasToc: Boolean) {
        receiver.tocAvailable = hasToc
        receiver.notifyChanged(PlayerAdapter.Field.TOC_AVAILABILITY)
    }
}
