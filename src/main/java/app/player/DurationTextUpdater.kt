/*
 * Shows a number of seconds as text through the fragment's formatter; fractions are truncated, so
 * 59.9 shows as 59.
 */
package app.player

import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.binding.PlayerBinding

internal class DurationTextUpdater(
    private val binding: PlayerBinding,
    private val fragment: FullScreenPlayerFragment
) : Function1<Number, Unit> {

    override fun invoke(p1: Number) {
        binding.durationText.text = fragment.durationFormatter.formatSeconds(p1.toInt())
    }
}
