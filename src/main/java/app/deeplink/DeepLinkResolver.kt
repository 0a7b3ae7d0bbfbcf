package app.deeplink

import android.net.Uri

/**
 * Decides how a deep link opens. Optional: without one, every link opens the release named by
 * its last path segment.
 */
fun interface DeepLinkResolver {
    fun resolve(uri: Uri): DeepLinkAction
}
