/*
 * Shows a release bundle's cover and title in the player binding, and loads the cover through the
 * fragment's image loader.
 */
package app.player

import no.rensavo.presentation.common.view.ContentRectAdjuster as CoverSizing
import no.rensavo.presentation.player.FullScreenPlayerFragment
import ui.binding.PlayerBinding
import app.media.model.ReleaseBundle

internal class CoverBinder(
    private val binding: PlayerBinding,
    private val fragment: FullScreenPlayerFragment
) : Function1<ReleaseBundle, Unit> {

    override fun invoke(data: ReleaseBundle) {
        val release = data.release
        // The cover is sized by the constraint-ratio adjuster, imported here under the alias
        // CoverSizing.
        binding.release.loadCover(fragment.imageLoader, release.cover, CoverSizing.ConstraintRatioAdjuster)
        binding.title.text = release.title
    }

}
