/*
 * Loads a banner image from the request's identifier and parameter map, and sets the loaded bitmap
 * as the player view's root background.
 */
package app.player

import android.graphics.drawable.BitmapDrawable
import app.image.BannerImageLoader
import no.rensavo.presentation.player.FullScreenPlayerFragment

class FullScreenRequestHandler(private val fragment: FullScreenPlayerFragment) : (Pair<String, Map<String, Any>>) -> Unit {
    override fun invoke(request: Pair<String, Map<String, Any>>) {
        // Does nothing once the view binding is gone. The cast below throws if imageLoader is not
        // a BannerImageLoader.
        val binding = fragment.binding ?: return
        (fragment.imageLoader as BannerImageLoader).loadByIdentifier(request.first, request.second) { bitmap ->
            binding.root.background = BitmapDrawable(fragment.resources, bitmap)
        }
    }
}
