/*
 * Loads cover art from a URI, copies it into both the art and album-art slots of the metadata, and
 * applies the result only if the request is still current.
 */
package app.playback

import android.net.Uri
import android.support.v4.media.MediaMetadataCompat
import player.engine.PlaybackEngineItem
import kotlinx.coroutines.Job
import kotlin.coroutines.coroutineContext

internal suspend fun ExoPlayerPlaybackHandler.fetchCoverContinuation(uri: Uri, metaData: ExoPlayerPlaybackHandler.MetaDataHolder, targetItem: PlaybackEngineItem) {
    val bitmap = imageLoader.load(uri)
    val newMetaData = MediaMetadataCompat.Builder(metaData.mediaMetadata).apply {
        putBitmap(MediaMetadataCompat.METADATA_KEY_ART, bitmap)
        putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
    }.build()

    // Returns early if the coroutine was cancelled while the image loaded, so a stale result is
    // dropped.
    coroutineContext[Job]?.let { job ->
        if (!job.isActive) return
    }
    val currentItem = findItemFor(player)
    // Compares hash codes so that art loaded for an item that is no longer playing is not written
    // onto another item's metadata.
    if (currentItem == null || currentItem.hashCode() != targetItem.hashCode()) return
    metaData.mediaMetadata = newMetaData
    // Runs only after the holder has the new metadata, so the media source reads the updated art.
    runtimeHolder.mediaSource.invalidateMediaSessionMetadata()
}
