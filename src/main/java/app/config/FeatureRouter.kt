package app.config

import android.content.Context
import contextutils.getBooleanRes
import no.rensavo.R

/**
 * Feature switches of the screens, read from the app's resources.
 */
class FeatureRouter(context: Context) {
    /** Whether release covers show the release type badge. */
    val releaseTypeOverlayEnabled = context.getBooleanRes(R.bool.release_type_overlay_enabled)

    /** Whether the release details page shows media info in place of the add-to-bookshelf action. */
    val isMediaInfoVisible = context.getBooleanRes(R.bool.media_info_visible)

    /** Whether avatars are drawn round (the details page's actor and series sections follow it). */
    val hasRoundedAvatars = context.getBooleanRes(R.bool.rounded_avatars)
}
