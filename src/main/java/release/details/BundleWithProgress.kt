package release.details

import app.media.model.ReleaseBundle

/**
 * The shown release together with the current playback speed, so a speed change re-emits it.
 */
data class BundleWithProgress(val release: ReleaseBundle, val speed: Float)
