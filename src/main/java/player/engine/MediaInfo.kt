package player.engine

import android.net.Uri

/**
 * What the media session and notification show for an item.
 */
data class MediaInfo(
    val title: String?,
    val artist: String?,
    val artworkUri: Uri?,
)
