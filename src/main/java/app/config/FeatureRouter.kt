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
}
