/*
 * Suspending wrapper that stores the given seek increment in the player repository's settings.
 */
package app.player

class UpdateSeekIncrementAction(
    private val viewModel: PlayerViewModel,
    private val increment: Int
) {

    suspend fun run() {
        viewModel.playerRepository.settings.updateSeekIncrement(increment)
    }

}
