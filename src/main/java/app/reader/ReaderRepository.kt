package app.reader

import android.net.Uri
import app.data.dao.MediaProgressDao
import app.downloads.DownloadRepository
import app.media.model.DownloadStatus
import app.error.ReleaseNotPlayable
import app.mapping.TrackEbookBuilder
import app.media.model.ActiveReaderProgress
import app.media.model.LoadState
import app.media.model.ReaderItemConfig
import app.media.model.ReaderProgress
import app.media.model.TableOfContents
import app.reader.tag.ReaderItemTag
import app.reader.telnetro.RandomAccessAdapter
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.session.SessionTokenProvider
import app.stream.data.StreamRemoteDataSource
import app.ui.sections.model.SectionItem
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReadingSystemEngine
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import media.source.HttpDataSource
import media.source.LocalFileDataSource
import okhttp3.OkHttpClient

/**
 * The e-book of a release for the reader: the release's e-book file (the online stream of its one
 * track, read in ranges over HTTP; once downloaded for the user, its file, as the first commit's
 * readerdata/DefaultReaderResourceProvider chooses) opened by the reading engine, and where the user left it, kept
 * in media_progress as a reader position (the document's locator and the ratio read). It stands in
 * for the first commit's still-pending engine chain (reader controller, resource provider, state
 * source) behind ReaderStateHolder.
 */
class ReaderRepository(
    private val releaseSource: ReleaseRemoteDataSource,
    private val streamSource: StreamRemoteDataSource,
    private val httpClient: OkHttpClient,
    private val progresses: MediaProgressDao,
    private val sessions: SessionTokenProvider,
    private val downloads: DownloadRepository,
) {
    /** An opened e-book: its item, the engine's publication and the saved position (null: none). */
    class OpenedRelease(val tag: ReaderItemTag, val publication: ReaderPublication, val progress: ReaderProgress?)

    /** The engine of the reader view shown; the view sets it and clears it when it goes. */
    var engine: ReadingSystemEngine? = null

    /** The e-book opened last, while its view is shown. */
    var opened: OpenedRelease? = null

    /** The item's load state as the engine reports it (null: none yet). */
    val states = MutableStateFlow<LoadState?>(null)

    /** The table of contents of the e-book opened last (null: none yet). */
    val tocs = MutableStateFlow<TableOfContents?>(null)

    /** Opens the release's e-book in the [engine]; gives the position to show ([config]'s, the saved one, else the start). */
    suspend fun loadRelease(releaseId: String, config: ReaderItemConfig): Result<ReaderProgress> {
        val engine = engine ?: return Result.Error("No reader view")
        return when (val result = loadRelease(releaseId, engine)) {
            is Result.Error -> result
            is Result.Success -> {
                opened = result.data
                tocs.value = tableOfContents(result.data)
                states.value = LoadState.Loaded(result.data.tag)
                Result.Success(config.progress ?: result.data.progress
                    ?: ReaderProgress(result.data.publication.spine.firstOrNull()?.sourceUrl.orEmpty(), 0f))
            }
        }
    }

    private suspend fun loadRelease(releaseId: String, engine: ReadingSystemEngine): Result<OpenedRelease> {
        // A release downloaded for the user is read from its file, with no call to the server.
        val downloaded = downloads.observeDownloadStatus(sessions.getSession(), releaseId).first() == DownloadStatus.COMPLETED
        val tracks = if (downloaded) downloads.downloadedTracks(releaseId).map { it.id } else {
            when (val result = releaseSource.fetchRelease(releaseId, withTracks = true)) {
                is Result.Success -> result.data.tracks.orEmpty().map { it.id }
                is Result.Error -> return result
            }
        }
        val trackId = tracks.firstOrNull()
            ?: return Result.Error(ReleaseNotPlayable("Release $releaseId has no e-book file"))
        val stream = if (downloaded) null else when (val result = streamSource.fetchTrackOnlineStream(trackId)) {
            is Result.Success -> result.data
            is Result.Error -> return result
        }
        val userId = sessions.getSession().first()
        val tag = ReaderItemTag(userId, releaseId, trackId, stream?.context)
        val source = try {
            withContext(Dispatchers.IO) {
                (stream?.let { HttpDataSource(it.url, httpClient) } ?: LocalFileDataSource(Uri.fromFile(downloads.trackFile(releaseId, trackId))))
                    .let { RandomAccessAdapter(it.size(), it) }
            }
        } catch (e: Exception) {
            return Result.Error(e.message, e)
        }
        val publication = withContext(Dispatchers.Main) {
            suspendCoroutine { continuation ->
                engine.loadEpub(EpubRandomAccessDataSourceLoadConfig(source),
                    { continuation.resume(Result.Success(it)) },
                    { continuation.resume(Result.Error(it.message, it)) })
            }
        }
        if (publication is Result.Error) return publication
        val saved = progresses.getProgressByMedia(userId, trackId)
        val progress = saved?.localPositionSelector?.let { ReaderProgress(it, saved.localPositionRatio ?: 0f) }
        return Result.Success(OpenedRelease(tag, (publication as Result.Success).data, progress))
    }

    /**
     * The book's table of contents from its navigation: each entry, then its sub-entries, pointing
     * at its document; its number is the document's place in the spine.
     */
    private suspend fun tableOfContents(release: OpenedRelease): TableOfContents {
        val spine = release.publication.spine
        val navigation = withContext(Dispatchers.IO) { release.publication.fetchPublicationNavigation() }
        val sections = navigation.navigationCollections.filter { it.type == NavigationCollectionType.TOC }
            .flatMap { it.children }.flatMap { entry ->
                listOf(entry to SectionItem.Kind.HEADER) + entry.children.map { it to SectionItem.Kind.SUB_HEADER }
            }.map { (entry, kind) ->
                val selector = entry.locator?.sourceUrl
                SectionItem(kind, entry.textContent, selector, spine.indexOfFirst { it.sourceUrl == selector }.takeIf { it >= 0 })
            }
        return TableOfContents(release.tag, sections)
    }

    /** The positions the reader keeps, for the progress sync (progresstracking.ProgressTracker) to send. */
    val positions = MutableSharedFlow<ActiveReaderProgress>(extraBufferCapacity = 64)

    /** Keeps the reader's position as the user's local position in the e-book, and hands it to the progress sync. */
    suspend fun saveProgress(progress: ActiveReaderProgress) {
        TrackEbookBuilder(progress)?.let { progresses.saveLocalReaderProgress(it) }
        positions.emit(progress)
    }
}
