/*
 * Locates playable content by Uri and source type, plus an optional context string.
 */
package app.media.model

import android.net.Uri
import player.engine.ResourceSourceType

data class PlaybackResource(
    val uri: Uri,
    val sourceType: ResourceSourceType,
    val context: String?,
)
