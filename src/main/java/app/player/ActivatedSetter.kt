/*
 * Sets the favorite button's activated state to each Boolean it is invoked with.
 */
package app.player

import ui.binding.PlayerBinding

internal class ActivatedSetter(
    private val binding: PlayerBinding
) : Function1<Boolean, Unit> {
    override fun invoke(activated: Boolean) {
        binding.favoriteButton.isActivated = activated
    }
}
