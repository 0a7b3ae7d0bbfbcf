package app.useractions

import androidx.room.Room
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.StandInClient
import app.database.entity.UserActionEntity
import app.database.model.ActionType
import app.di3.AppComponent
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

    /** The app's component, as the app creates it; its backend address is the stand-in on 8080. */
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @Test
    fun aWishlistAdditionMadeOfflineIsUploadedBySyncManagerOnceTheBackendAnswers() = runBlocking {
        var standIn8080 = StubBackend(8080).start()
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        standIn8080.stop()
        // offline: the first commit's repository keeps the addition and queues it in user_action
        assertTrue(component.beatReleaseRepositoryProvider.get().addReleaseToWishlist("r2", "u1") is Result.Error)
        val queue = UserActionsLocalDataSource(component.beatDatabaseProvider.get())
        assertTrue(queue.hasPendingChanges("u1"))

        standIn8080 = StubBackend(8080).start()
        try {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            component.syncManagerProvider.get().refreshAll("u1")
            assertEquals(listOf("r2"), (component.releaseRemoteDataSourceProvider.get().fetchReleaseIds("wishlist", "r2") as Result.Success).data)
            assertFalse(queue.hasPendingChanges("u1"))
            // the changes fetched after the upload are applied and their newest id becomes the base
            assertEquals(1L, queue.getBaseChangeId("u1")!!.value)
        } finally {
            standIn8080.stop()
        }
    }

    @Test
    fun aReleaseFinishedOfflineReachesTheServersFinishedListOnUpload() = runBlocking {
        var standIn8080 = StubBackend(8080).start()
        component.authInteractorProvider.get().login("ada@example.org", "secret1")
        standIn8080.stop()
        assertTrue(component.beatReleaseRepositoryProvider.get().markReleaseAsFinished("r1", "u1") is Result.Error)

        standIn8080 = StubBackend(8080).start()
        try {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            component.syncManagerProvider.get().refreshAll("u1")
            // the queued finish goes to the server as finished, not as a favourite patch
            assertEquals(listOf("r1"), (component.releaseRemoteDataSourceProvider.get().fetchReleaseIds("finished", "r1") as Result.Success).data)
            assertFalse(UserActionsLocalDataSource(component.beatDatabaseProvider.get()).hasPendingChanges("u1"))
        } finally {
            standIn8080.stop()
        }
    }

    @Test
    fun anActionTheBackendRefusesStaysQueuedWhileTheOthersGoAndChangesFromElsewhereArrive() = runBlocking {
        val standIn8080 = StubBackend(8080).start()
        try {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            val sync = component.syncManagerProvider.get()
            sync.refreshAll("u1")
            // another device makes r2 a favourite
            StandInClient(standIn8080.baseUrl).run { login(); retrofit.create(ApiClient::class.java).updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z") }
            val queue = UserActionsLocalDataSource(component.beatDatabaseProvider.get())
            queue.saveUserChange(UserActionEntity("u1", "nope", ActionType.POST_RELEASE_TO_FINISHED, OffsetDateTime.now()))
            queue.saveUserChange(UserActionEntity("u1", "r1", ActionType.POST_RELEASE_TO_FINISHED, OffsetDateTime.now()))
            sync.refreshAll("u1")
            assertEquals(listOf("r1"), (component.releaseRemoteDataSourceProvider.get().fetchReleaseIds("finished", "r1,nope") as Result.Success).data)
            // the release the stand-in doesn't know stays in the queue for the next pass
            assertEquals(listOf("nope"), (queue.changeDao.observeSettings("u1") as List<UserActionEntity>).map { it.entityId })
            // the changes are fetched after the upload all the same, and the other device's favourite is applied
            assertEquals(true, component.beatDatabaseProvider.get().apiClient().isFavorite("r2", "u1").first())
        } finally {
            standIn8080.stop()
        }
    }
}
