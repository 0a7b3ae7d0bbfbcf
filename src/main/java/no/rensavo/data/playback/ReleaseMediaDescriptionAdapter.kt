/*
 * Supplies the player notification with a release's title, its comma-joined author names, an
 * intent that opens the app and a cover bitmap. Metadata for one release at a time is cached in a
 * holder guarded by metadataMutex, and asking for another release replaces it with a fresh holder
 * that has no cover. getCurrentLargeIcon returns a cached cover at once; otherwise it starts a
 * background load on an IO scope, tracked by release id so that repeated calls don't start
 * duplicates. When that load finishes and the cache still holds the same release, the bitmap is
 * stored and passed to the callback.
 */
package no.rensavo.data.playback

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.Context
import android.graphics.Bitmap
import app.image.ImageLoader
import app.media.model.ReleaseBundle
import playback.model.PlaybackItem
import app.release.BeatReleaseRepository
import app.user.UserIdFlow
import app.session.SessionTokenProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A [PlayerNotificationManager.MediaDescriptionAdapter] that sets the media description
 * based on the title and authors of the current release, along
 * with a bitmap for the release's cover.
 */
internal class ReleaseMediaDescriptionAdapter(
    private val context: Context,
    private val releaseRepository: BeatReleaseRepository,
    private val imageLoader: ImageLoader,
    private val sessionConfigProvider: SessionTokenProvider
) : PlayerNotificationManager.MediaDescriptionAdapter {

    /**
     * Holds only the most recently requested release; any request for a different id overwrites
     * it.
     */
    private var metadataHolder: ReleaseMetadataHolder? = null
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * coverMutex serializes the starting and cancelling of cover jobs, and metadataMutex guards
     * metadataHolder; neither is held while the other is taken in the same coroutine.
     */
    private val coverMutex = Mutex()
    private val metadataMutex = Mutex()

    /**
     * Remembers which release the latest cover job belongs to, so a running load for that release
     * is reused.
     */
    private var coverLoadJobHolder: CoverLoadJobHolder? = null

    internal data class ReleaseMetadataHolder(
        val releaseBundle: ReleaseBundle?,
        val coverImage: Bitmap?
    ) {
    }

    internal data class CoverLoadJobHolder(val releaseId: String, val job: Job) {

    }

    override suspend fun getCurrentContentTitle(item: PlaybackItem): CharSequence? =
        getReleaseMetadata(item.releaseId)?.releaseBundle?.release?.title

    override fun createCurrentContentIntent(): PendingIntent? {
        val mainActivity = context.packageManager.getLaunchIntentForPackage(context.packageName)
        // FLAG_UPDATE_CURRENT refreshes an existing intent with the same request code, and Android
        // 12 and later require a mutability flag.
        return PendingIntent.getActivity(
            context,
            RELEASE_INTENT_ID,
            mainActivity,
            FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE
        )
    }


    override suspend fun getCurrentLargeIcon(
        item: PlaybackItem,
        callback: PlayerNotificationManager.BitmapCallback
    ): Bitmap? {

        val releaseMetadata = getReleaseMetadata(item.releaseId)

        coverMutex.withLock {
            // Start loading the cover unless a load for this release is already running
            if (releaseMetadata != null && releaseMetadata.coverImage == null) {
                // A new job starts when the id differs or the old job is no longer active; for
                // example, a second call for the same release while its load runs does nothing.
                if (coverLoadJobHolder?.releaseId != item.releaseId || coverLoadJobHolder?.job?.isActive != true) {
                    coverLoadJobHolder?.job?.cancel()
                    coverLoadJobHolder = CoverLoadJobHolder(
                        item.releaseId,
                        scope.launch {
                            // A null bitmap ends the job without touching the cache or the
                            // callback.
                            val coverImage = imageLoader.loadNotificationCover(
                                releaseMetadata.releaseBundle?.release?.cover
                            ) ?: return@launch
                            val stored = metadataMutex.withLock {
                                val current = metadataHolder
                                // The cache may have moved to another release while the image
                                // loaded, so a stale cover is dropped.
                                if (current == null || current.releaseBundle?.release?.id != item.releaseId) {
                                    return@withLock false
                                }
                                metadataHolder = ReleaseMetadataHolder(
                                    current.releaseBundle,
                                    coverImage
                                )
                                true
                            }
                            if (!stored) return@launch
                            // Called only after storing, so later calls for this release get the
                            // cover straight from the cache.
                            callback.onBitmap(coverImage)
                        }
                    )
                }
            }

        }

        // Null while the cover is still loading; the callback delivers it later.
        return releaseMetadata?.coverImage
    }

    override suspend fun getCurrentContentText(item: PlaybackItem): CharSequence? =
        getReleaseMetadata(item.releaseId)?.releaseBundle?.authors?.joinToString(
            ", "
        ) {
            it.name
        }

    private suspend fun getReleaseMetadata(releaseId: String): ReleaseMetadataHolder? =
        metadataMutex.withLock {
            // Refetches only on an id mismatch, including the empty cache on first use.
            if (metadataHolder?.releaseBundle?.release?.id != releaseId) {
                withContext(Dispatchers.IO) {
                    val releaseBundle =
                        releaseRepository.observeUserRelease(
                            UserIdFlow(sessionConfigProvider.userId),
                            releaseId
                        ).first()
                    // A new release starts with no cover, which makes getCurrentLargeIcon start a
                    // load for it.
                    metadataHolder = ReleaseMetadataHolder(releaseBundle, null)
                }
            }
            metadataHolder
        }

    private companion object {
        /**
         * A fixed request code, so each call targets the same PendingIntent.
         */
        private const val RELEASE_INTENT_ID = 132052161
    }
}
