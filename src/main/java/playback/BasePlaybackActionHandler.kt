/*
 * Holds shared helpers for playback action handlers: building MediaInfo from a release bundle,
 * deciding whether metered-network rules block playback, and passing items to the player engine
 * with an optional decrypting data sink. Each helper reads the current session token before
 * querying a repository and takes only the first emission of each flow, so every result is a
 * one-shot snapshot. Both engine entry points resolve the data sink through decryptItemSource
 * before calling the engine.
 */
package playback

import android.content.Context
import android.net.Uri
import app.downloads.DownloadRepository
import app.media.model.Actor
import app.media.model.DownloadStatus
import app.media.model.ReleaseBundle
import app.release2.BeatStreamApi
import app.session.SessionTokenProvider
import connectivity.ConnectivityStateResolver
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import player.engine.DataSink
import player.engine.DecryptorProvider
import player.engine.EngineState
import player.engine.MediaInfo
import player.engine.PlaybackActionHandler
import player.engine.PlaybackEngineItem
import playback.model.PlaybackItem
import player.engine.Player
import session.SessionHolder

abstract class BasePlaybackActionHandler(
    protected val context: Context,
    protected val playerEngine: Player,
    protected val playerEngineDecryptorProvider: DecryptorProvider,
    protected val sessionProvider: SessionTokenProvider,
    protected val playbackRepository: SessionHolder,
    protected val mediaRepository: DownloadRepository,
    protected val songRepository: BeatStreamApi,
    protected val connectivityStateResolver: ConnectivityStateResolver,
) : PlaybackActionHandler {



    /**
     * Returns null when the first emitted bundle is null. Otherwise the title comes from the
     * release and the artist joins author names, so authors A and B give "A, B".
     */
    protected suspend fun composeMediaMetadata(releaseId: String): MediaInfo? {
        val sessionToken = sessionProvider.getSession()
        val bundle: ReleaseBundle? = songRepository.observeReleaseBundle(
            releaseId,
            sessionToken
        ).first()
        if (bundle != null) {
            val title = bundle.release.title
            val artist = bundle.authors.joinToString(
                separator = ", ",
                transform = AuthorNameExtractor.instance
            )
            // The artwork is looked up in the cover using the pixel size of the cover_min_dimen
            // resource as the key. A release without a cover yields a null Uri.
            val artworkUri = bundle.release.cover?.let { cover ->
                val dimensionResId = contextutils.getDimensionPixelSizeRes(
                    context,
                    no.rensavo.R.dimen.cover_min_dimen
                )
                cover[dimensionResId]
            }?.let { url -> Uri.parse(url) }

            return MediaInfo(title, artist, artworkUri)
        }
        return null
    }

    /**
     * Returns true only when data saver is on, the connection is metered and restrictOnMetered is
     * set. For example, data saver on and metered with restrictOnMetered false gives false.
     */
    protected suspend fun isMeteredNetworkViolated(
        releaseId: String,
        restrictOnMetered: Boolean,
    ): Boolean {
        val sessionToken = sessionProvider.getSession()
        val status = mediaRepository.observeDownloadStatus(sessionToken, releaseId).first()
        // A completed download returns false before any preference or connectivity state is read.
        if (status == DownloadStatus.COMPLETED) {
            return false
        }

        val isDataSaverEnabled =
            playbackRepository.sessionStore.preferences().dataSaverEnabled.distinctUntilChanged().first() as Boolean
        val isMetered = connectivityStateResolver.isMeteredConnection() && restrictOnMetered
        return isDataSaverEnabled && isMetered
    }

    // Only the third item type needs a decrypting data sink; the first two play without one
    protected suspend fun decryptItemSource(item: PlaybackEngineItem): DataSink.DataSinkFactory? = when (item.state.ordinal) {
        0, 1
            -> null
        2
            -> {
            // A payload that is not a PlaybackItem is handed to the provider as null.
            val payload = item.payload as? PlaybackItem
            playerEngineDecryptorProvider.createDataSinkFactory(payload)
        }
        else -> throw NoWhenBranchMatchedException()
    }

    /**
     * playItem and submitItem differ only in the engine call they make. Both resolve the optional
     * sink first, so decryption is applied the same way in each.
     */
    internal suspend fun playItem(item: PlaybackEngineItem, position: Long) {
        val source = decryptItemSource(item)
        playerEngine.play(item, position, source)
    }

    internal suspend fun submitItem(item: PlaybackEngineItem, position: Long) {
        val source = decryptItemSource(item)
        playerEngine.submit(item, position, source)
    }


    companion object {
        val ACTIVE_STATES = arrayOf(
            EngineState.PREPARING_PLAYBACK,
            EngineState.PLAYING,
            EngineState.PLAYING_BUFFERING
        )
    }

    /**
     * One shared instance serves as the joinToString transform and maps each author to its name.
     */
    private class AuthorNameExtractor : (Actor) -> String {
        override fun invoke(author: Actor): String {
            return author.name
        }

        companion object {
            val instance = AuthorNameExtractor()
        }
    }
}
