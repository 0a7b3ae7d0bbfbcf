package app.player

import dorsanor.DorsaNorViewModel

/**
 * The constructor used fixes kind (0 for PlayerAdapter, 1 for DorsaNorViewModel), so the casts
 * below always match.
 */
class SleepTimerOrPageRef private constructor(private val kind: Int, private val receiver: Any) :
    (Int) -> Unit {

    constructor(adapter: PlayerAdapter) : this(0, adapter)

    constructor(receiver: DorsaNorViewModel) : this(1, receiver)

    override operator fun invoke(arg: Int) {
        when (kind) {
            0 -> {
                val adapter = receiver as PlayerAdapter
                // Here arg counts the sleep timer's remaining seconds.
                adapter.sleepModeSecondsRemaining = arg
                adapter.notifyChanged(PlayerAdapter.Field.SLEEP_MODE)
            }

            else -> (receiver as DorsaNorViewModel).fetchPage(arg)
        }
    }
}
