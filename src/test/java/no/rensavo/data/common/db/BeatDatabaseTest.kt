/*
 * Exercises BeatDatabase as built by DatabaseModule at the app's real database path. Two tests
 * reopen the file so Room validates every table against the declared schema. The rest write rows
 * through the DAOs and read them back through queries and Flows. JUnit makes a new instance per
 * test, so each test gets its own database from the field initializer and closes it in @After.
 * Flow reads take only the first emission, so each assertion sees one snapshot of the tables.
 */
package no.rensavo.data.common.db

import app.database.entity.ActorEntity
import app.database.entity.BookmarkEntity
import app.database.entity.DownloadItemEntity
import app.database.entity.DownloadItemStatusRecord
import app.database.entity.ImageEntity
import app.database.entity.MediaProgressEntity
import app.database.entity.ReleaseActorEntity
import app.database.entity.ReleaseEntity
import app.database.entity.SearchQueryEntity
import app.database.entity.SeriesEntryEntity
import app.database.entity.TrackEntity
import app.database.entity.UserProfileEntity
import app.media.model.DownloadStatus2
import app.media.model.EntityType
import app.track.TrackLocalDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** BeatDatabase as the app builds it, on a fresh file, through the first commit's DAO code. */
@RunWith(RobolectricTestRunner::class)
class BeatDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * The database is built with the same settings the app uses. Its file path is checked against
     * the context's database path below.
     */
    private val db = DatabaseModule.provideBeatDatabase(context)

    @After
    fun close() = db.close()

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> Flow<*>.one(): T = first() as T

    /**
     * Room checks the tables only when a file already holds some (on a fresh file it just creates
     * them): so the file made on first open is marked unversioned and opened again.
     */
    private fun reopenUnversioned(change: String? = null): BeatDatabase {
        // The optional SQL runs before the version reset, so a changed table is already in the
        // file when the second instance opens it.
        db.openHelper.writableDatabase.apply { change?.let(::execSQL); version = 0 }
        db.close()
        // Touching writableDatabase forces the open, so a schema mismatch throws inside this call
        // rather than on a later query.
        return DatabaseModule.provideBeatDatabase(context).apply { openHelper.writableDatabase }
    }

    @Test
    fun everyTableMatchesTheDeclaredSchema() {
        val reopened = reopenUnversioned()
        // Room's bookkeeping table, the Android metadata table and SQLite's sequence table are
        // excluded, so the count of 49 covers only the app's tables.
        reopened.query("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')", null).use {
            it.moveToFirst()
            assertEquals(49, it.getInt(0))
        }
        // After the reopen the file carries version 36 again, not the 0 written in
        // reopenUnversioned.
        assertEquals(36, reopened.openHelper.readableDatabase.version)
        assertEquals(context.getDatabasePath(DatabaseModule.DATABASE_NAME).path, reopened.openHelper.readableDatabase.path)
        reopened.close()
    }

    @Test
    fun aTableOfAnotherShapeIsRefused() {
        // Adding one column to chapter makes the reopen fail with IllegalStateException, and its
        // message must name that table.
        val e = assertThrows(IllegalStateException::class.java) { reopenUnversioned("ALTER TABLE chapter ADD COLUMN extra TEXT") }
        assertTrue(e.message!!, e.message!!.contains("chapter"))
    }

    @Test
    fun releaseWithItsImagesAndActors() = runBlocking {
        val release = ReleaseEntity("r1", "Title", "audiobook", null, "About", "nb", null, LocalDate.of(2020, 1, 2), null, null, SeriesEntryEntity("s1", 2))
        // The release row is stored here and read back through the same DAO. The entity must
        // therefore round-trip with its nested SeriesEntryEntity and its LocalDate intact.
        db.apiClient().prepareBatch(listOf(release))
        db.imageDao().insertImages(listOf(ImageEntity("r1", EntityType.RELEASE, 300, "u300"), ImageEntity("r1", EntityType.RELEASE, 600, "u600")))
        db.actorDao().saveOrUpdateActorWithoutSortName(ActorEntity("a1", "Ann", "Ann, A", null, null))
        db.actorDao().insertReleaseActors(listOf(ReleaseActorEntity(releaseId = "r1", actorId = "a1", role = "author")))

        assertEquals(release, db.apiClient().observeRelease("r1").first())
        // pollTask returns the release's third constructor value, audiobook, when given the id r1.
        assertEquals("audiobook", db.apiClient().pollTask("r1"))
        // The widths are sorted so that the check does not depend on the order in which the query
        // returns rows.
        assertEquals(listOf(300, 600), db.imageDao().observeImagesByIds(listOf("r1"), EntityType.RELEASE).one<List<ImageEntity>>().map { it.width }.sorted())
        assertEquals(listOf("Ann"), db.actorDao().getActorsForRelease("r1", "author").first().map { it.name })
        assertEquals(1, db.actorDao().getActorCount("r1").first())

        // After attachIds, the actor's top releases hold a single entry carrying the new title, so
        // the old row is not kept alongside it.
        db.apiClient().attachIds("a1", listOf(release.copy(title = "New")))
        assertEquals(listOf(release.copy(title = "New")), db.apiClient().observeActorTopReleases("a1").first())
    }

    /** A track is found by its id alone, through the release it is stored under. */
    @Test
    fun aStoredTrackIsFoundByItsId() = runBlocking {
        val track = TrackEntity(60, 1, "r1", "t1", "One")
        // Both tracks are stored under r1. A lookup by t2 alone must return the second row with
        // every one of its fields, including referenceId 2.
        db.trackDao().insertTracks(listOf(track, track.copy(referenceId = 2, trackId = "t2", title = "Two")))

        assertEquals(track.copy(referenceId = 2, trackId = "t2", title = "Two"), TrackLocalDataSource(db.trackDao(), db.apiClient()).findTrack("t2"))
    }

    @Test
    fun bookmarkOnATrackOfARelease() = runBlocking {
        db.trackDao().insertTracks(listOf(TrackEntity(60, 0, "r1", "t1", "One")))
        val bookmark = BookmarkEntity("b1", "track", "t1", "note", null, "time", 42, null, null)
        db.bookmarkDao().updateBookmark("u1", bookmark)

        assertEquals(bookmark, db.bookmarkDao().getBookmark("b1"))
        // Bookmarks are filtered by both user and release. u1 sees the bookmark on t1 of r1, while
        // u2 gets an empty list rather than the bookmark.
        assertEquals(listOf(bookmark), db.bookmarkDao().observeBookmarks("u1", "r1")!!.first())
        assertEquals(emptyList<BookmarkEntity>(), db.bookmarkDao().observeBookmarks("u2", "r1")!!.first())
    }

    /** Local and remote saves each change only their own columns of the one row. */
    @Test
    fun mediaProgressLocalAndRemoteSaves() = runBlocking {
        val dao = db.mediaProgressDao()
        val at = OffsetDateTime.of(2024, 5, 6, 7, 8, 9, 0, ZoneOffset.UTC)
        dao.saveLocalPlaybackProgress(MediaProgressEntity("u1", "t1", "track", "time", localPosition = 10))
        // The second local save replaces localPosition 10 with 20 and sets its timestamp. The
        // remote save that follows must leave those two local columns unchanged.
        dao.saveLocalPlaybackProgress(MediaProgressEntity("u1", "t1", "track", "time", localPosition = 20, localPositionChangedAt = at))
        dao.saveRemoteMediaProgress(MediaProgressEntity("u1", "t1", "track", "time", remotePosition = 30, remotePositionSelector = "s", remotePositionRatio = 0.5f, remotePositionChangedAt = at.plusDays(1)))

        // One row holds both sides: the local 20 at time at, and the remote 30, s and 0.5 one day
        // later. The count of 1 confirms that no second row was made.
        val expected = MediaProgressEntity("u1", "t1", "track", "time", at, at.plusDays(1), 20, 30, null, null, "s", 0.5f)
        assertEquals(expected, dao.getProgressByMedia("u1", "t1"))
        assertEquals(1, dao.getProgressCount("u1"))
        assertEquals(listOf(expected), dao.observeProgressFlow("u1").first())
    }

    @Test
    fun downloadsOfAUserByRelease() = runBlocking {
        val dao = db.entryDao()
        val item = DownloadItemEntity("r1", "t1", "u1", "http://127.0.0.1/t1", "/tmp/t1", DownloadStatus2.PENDING, null, 0, LocalDateTime.of(2024, 1, 2, 3, 4))
        // The same release and track are stored for u1 and for u2, the latter with downloadAttempt
        // 2. updateEntry then changes the status of u1's row only.
        dao.insertAll(arrayListOf(item, item.copy(userId = "u2", downloadAttempt = 2)))
        dao.updateEntry("r1", "t1", "u1", DownloadStatus2.COMPLETED)

        // Asking for r1 and r2 as u1 yields one record, because r2 has no rows and u2's copy
        // belongs to another user.
        assertEquals(
            listOf(DownloadItemStatusRecord("r1", "t1", DownloadStatus2.COMPLETED, "http://127.0.0.1/t1")),
            dao.observeByIds("u1", listOf("r1", "r2")).one<List<DownloadItemStatusRecord>>(),
        )
        // One row matches u2, yet the result is 2, its downloadAttempt, so this returns that value
        // rather than a row count. For u3, which has no row, it returns null instead of 0.
        assertEquals(2, dao.countMatching("r1", "t1", "u2"))
        assertNull(dao.countMatching("r1", "t1", "u3"))
    }

    @Test
    fun userProfileUpsertAndObserve() = runBlocking {
        val dao = db.userProfileDao()
        val profile = UserProfileEntity(0, "u1", "Ann", "Lee", null, "adult", "m1", null, null, null)
        dao.upsertUserProfile(profile)
        assertEquals("u1", dao.getUserProfile("u1")?.userId)
        assertEquals("Ann", dao.observeUserProfile("u1").first()?.firstName)
        dao.upsertUserProfile(UserProfileEntity(0, "u2", "Bo", "Berg", null, "child", "m1", null, null, null))
        // The lookup matches Berg, the fourth constructor value, so only the second profile
        // upserted fits.
        assertEquals("u2", dao.observeProfileByName("Berg").first()?.userId)
    }

    @Test
    fun searchQueriesPerUser() = runBlocking {
        val dao = db.searchQueryDao()
        dao.insert(SearchQueryEntity(0, "moon", "u1"))
        dao.insert(SearchQueryEntity(0, "sun", "u2"))
        // Only u1's query comes back; u2's query, stored in the same table, is filtered out.
        assertEquals(listOf("moon"), dao.observeSearchQueries("u1").one<List<SearchQueryEntity>>().map { it.query })
    }
}
