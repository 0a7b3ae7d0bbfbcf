/*
 * Keeps a user's bookmarks of a release in step between the server and the database, and turns
 * stored rows into models. Each write first gets the user's base change id, then sends the change
 * through the call handler, and only after that touches the local tables. fetch stores the
 * release's tracks before its bookmarks. observe re-reads the track offsets on every emission of
 * the bookmark rows, so an audio bookmark whose track is not stored is dropped.
 */
package app.bookmark

import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.database.entity.BookmarkEntity
import app.database.entity.TrackEntity
import app.media.model.Bookmark
import app.media.model.PlaybackPosition
import app.media.model.ReadingPosition
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.useractions.BaseChangeIdProvider
import bookmark.BookmarkRepository
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import playback.model.PlaybackProgress

/**
 * The user's bookmarks of a release, kept in bookmark/user_bookmark through [BookmarkLocalDataSource]
 * and written on the server through [BookmarkRemoteDataSource] (each change with the user's base
 * change id). A bookmark reaches its release through the track table, so fetching stores the
 * release's tracks as well, and a track bookmark's release position is its track's start plus its
 * position. The entity and model mappings are AccessEntryFactory's (BookmarkDtoMapper,
 * MediaItemMapper), which waits in pending-sources.txt.
 */
class BookmarkRepositoryImpl(
    private val local: BookmarkLocalDataSource,
    private val remote: BookmarkRemoteDataSource,
    private val callHandler: CommonApiCallHandler,
    private val releases: ReleaseRemoteDataSource,
    private val baseChangeIds: BaseChangeIdProvider,
) : BookmarkRepository {

    /**
     * Track DAO shared by fetch, which writes the release's tracks, and trackOffsets, which reads
     * them.
     */
    private val tracks = local.db.trackDao()

    /**
     * flatMapLatest drops the previous user's query when the id changes. Rows that are null or
     * that toModel rejects are left out, and the rest are sorted by date.
     */
    override fun observe(userIds: Flow<String>, releaseId: String): Flow<List<Bookmark>> =
        userIds.flatMapLatest { userId ->
            local.dao.observeBookmarks(userId, releaseId)!!.map { entities ->
                val offsets = trackOffsets(releaseId)
                entities.orEmpty().filterNotNull().mapNotNull { toModel(it, offsets) }.sortedBy { it.date }
            }
        }

    /**
     * Both position kinds target the track entity. A playback position sends only its track
     * position; a reader position sends only its selector and ratio.
     */
    override suspend fun create(userId: String, releaseId: String, itemId: String, position: ReadingPosition, note: String?): Result<Unit> =
        create(userId, when (position) {
            is ReadingPosition.PlaybackPosition -> BookmarkMutationDto("track", itemId, note, AUDIO, position.trackPosition, null, null)
            is ReadingPosition.ReaderPosition -> BookmarkMutationDto("track", itemId, note, EBOOK, null,
                position.readerPositionSelector, position.readerPositionRatio)
        })

    override suspend fun createFromPlayback(userId: String, releaseId: String, progress: PlaybackProgress): Result<Unit> =
        create(userId, BookmarkMutationDto("track", progress.item.itemId, null, AUDIO, progress.seconds, null, null))

    private suspend fun create(userId: String, dto: BookmarkMutationDto): Result<Unit> {
        // A failed base change id lookup is returned as is, before any network call.
        val base = baseChangeIds(userId).let { it as? Result.Success ?: return it as Result.Error }.data.value
        val created = callHandler.performApiCall(transformer = { result: no.rensavo.data.common.model.dto.SingleBookmarkResultDto -> result.bookmark }) {
            createBookmarkRemote(remote, dto, base, OffsetDateTime.now())
        }
        // The local row is built only from the server's answer, so it carries the id and added
        // time the server gave.
        if (created !is Result.Success) return created as Result.Error
        persistBookmarkLocal(local, userId, toEntity(created.data))
        return Result.Success(Unit)
    }

    override suspend fun delete(userId: String, bookmarkId: String): Result<Unit> {
        val base = baseChangeIds(userId).let { it as? Result.Success ?: return it as Result.Error }.data.value
        val deleted = callHandler.performApiCall(transformer = { _: okhttp3.ResponseBody -> Unit }) {
            deleteBookmarkRemote(remote, bookmarkId, base, OffsetDateTime.now())
        }
        // The local row is removed only after the server deletion succeeds; the remote result is
        // returned either way.
        if (deleted is Result.Success) deleteBookmarkLocal(local, bookmarkId, userId)
        return deleted
    }

    override suspend fun fetch(userId: String, releaseId: String): Result<Unit> {
        val release = releases.fetchRelease(releaseId, withTracks = true).let { it as? Result.Success ?: return it as Result.Error }.data
        // Tracks are stored before the bookmarks, so that once the new bookmark rows emit, observe
        // finds each track's offset.
        tracks.replaceTracksForRelease(releaseId, release.tracks.orEmpty().map { TrackEntity(it.duration, 0, releaseId, it.id, it.title) })
        val fetched = callHandler.performApiCall(transformer = CollectionResultToBookmarks) {
            // Only the first range, up to PAGE_SIZE bookmarks, is fetched, and it replaces the
            // stored list.
            fetchBookmarksInternal(remote, releaseId, RangeFormatter().formatRange(0, PAGE_SIZE, "bookmarks"))
        }
        if (fetched !is Result.Success) return fetched as Result.Error
        local.dao.replaceBookmarkList(userId, releaseId, fetched.data.map(::toEntity))
        return Result.Success(Unit)
    }

    /** Where each stored track of the release starts in it (seconds), by track id. */
    private suspend fun trackOffsets(releaseId: String): Map<String, Int> {
        // Running sum: each track gets the offset before its own duration is added, so durations
        // 300 and 200 give offsets 0 and 300.
        var offset = 0
        // TrackDaoImpl's getTrackIds selects the whole rows, in their order.
        return (tracks.getTrackIds(releaseId) as List<*>).filterIsInstance<TrackEntity>()
            .associate { it.trackId to offset.also { _ -> offset += it.duration } }
    }

    private fun toEntity(dto: BookmarkDto) = BookmarkEntity(dto.id, dto.entityType, dto.entityId, dto.note, dto.added,
        dto.positionType, dto.position, dto.readerPositionSelector, dto.readerPositionRatio)

    /** Null when a field the position needs is missing: e-book bookmarks need the selector and ratio. */
    private fun toModel(entity: BookmarkEntity, offsets: Map<String, Int>): Bookmark? = runCatching {
        // Only the ebook type reads the reader fields; any other type is taken as a track
        // position.
        val position = if (entity.positionType == EBOOK) {
            PlaybackPosition.ReaderPosition(requireNotNull(entity.readerPositionSelector), requireNotNull(entity.readerPositionRatio))
        } else {
            val trackPosition = requireNotNull(entity.position)
            // A position of 45 on the track that starts at 300 gives release position 345 and
            // track position 45. A missing offset makes requireNotNull throw, which runCatching
            // turns into null.
            PlaybackPosition.PlaybackPosition(requireNotNull(offsets[entity.entityId]) + trackPosition, trackPosition)
        }
        Bookmark(entity.id, entity.entityId, entity.note, entity.added, position)
    }.getOrNull()

    private companion object {
        const val AUDIO = "audio"
        const val EBOOK = "ebook"
        // Size of the single range fetch requests; bookmarks beyond it are not fetched.
        const val PAGE_SIZE = 500
    }
}
