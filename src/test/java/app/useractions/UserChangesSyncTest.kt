package app.useractions

import androidx.room.Room
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.StandInClient
import app.bookmark.BookmarkLocalDataSource
import app.db.migration.ReleasePersistHandler
import app.rating.source.RatingLocalDataSource
import app.release.ReleaseLocalDataSource
import app.runtime2.ReleaseRuntime
import app.runtime2.ValueHolder
import network.NetworkModule
import releasegroup.ReleaseGroupLocalDataSource
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.BeatDatabase
import no.rensavo.data.common.model.dto.ReleaseMutationDto
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** My Books' sync over the stand-in's change log: the first commit's ChangesHandler applies the changes and moves the base id, only after a reload that worked. */
@RunWith(RobolectricTestRunner::class)
class UserChangesSyncTest {
    private val backend = StubBackend().start()
    private val standIn = StandInClient(backend.baseUrl)
    private val api = standIn.retrofit.create(ApiClient::class.java)
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), BeatDatabase::class.java).build()
    private val remote = UserActionsRemoteDataSource(CommonApiCallHandler(null), api)
    private val local = UserActionsLocalDataSource(db)
    private var user: String? = null
    private var reloadWorks = false
    private val reloads = mutableListOf<String>()
    private val handler = ChangesHandler(ReleaseLocalDataSource(db, ReleasePersistHandler(db), ReleaseRuntime()), remote, local,
        BookmarkLocalDataSource(db), RatingLocalDataSource(db), ReleaseGroupLocalDataSource(db), BaseChangeIdProvider(remote, local),
        ValueHolder(NetworkModule().createMoshi()))
    private val sync = UserChangesSync({ user }, BaseChangeIdProvider(remote, local), remote, CommonApiCallHandler(null), local, handler) {
        reloads += it
        reloadWorks
    }

    @After
    fun stop() {
        backend.stop()
        db.close()
    }

    @Test
    fun changesFromOtherDevicesReloadTheListsAndMoveTheBase() = runBlocking {
        standIn.login()
        api.updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
        sync()
        assertEquals(emptyList<String>(), reloads)
        user = "u1"
        // the first sync only takes the server's latest change as its base
        sync()
        assertEquals(emptyList<String>(), reloads)
        assertEquals(1L, local.getBaseChangeId("u1")!!.value)

        api.updateRelease("r1", ReleaseMutationDto(true), 1, "2026-12-14T20:02:00Z")
        sync()
        assertEquals(1L, local.getBaseChangeId("u1")!!.value)
        reloadWorks = true
        sync()
        assertEquals(listOf("u1", "u1"), reloads)
        assertEquals(2L, local.getBaseChangeId("u1")!!.value)
        // the first commit's ChangesHandler put r1, made a favourite on the stand-in, into the database
        assertEquals(true, db.apiClient().isFavorite("r1", "u1").first())
        sync()
        assertEquals(2, reloads.size)
    }
}
