package app.useractions

import app.api.ApiClient
import app.api.StandInClient
import app.database.entity.UserActionEntity
import app.database.model.ActionType
import app.di3.AppComponent
import app.result.Result
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.model.dto.ReleaseIdDto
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
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.rensavo.R
import testsupport.await
import testsupport.closeApp
import testsupport.expandedMyBooks
import testsupport.find
import testsupport.idle
import testsupport.onWorker
import testsupport.startLoggedIn

/** The first commit's user-actions sync as the app runs it: SyncManager uploads the queued actions and ChangesHandler applies the user's changes. */
@RunWith(RobolectricTestRunner::class)
class SyncManagerTest {

    @After
    fun stop() = closeApp()

    @Test
    fun aFavouriteAndAWishlistAdditionMadeOnAnotherDeviceAreInTheAppOnceMyBooksSyncs() {
        val standIn8080 = StubBackend(8080).start()
        try {
            expandedMyBooks()
            val activity = startLoggedIn()
            val queue = UserActionsLocalDataSource(component.beatDatabaseProvider.get())
            val nav = activity.findViewById<BottomNavigationView>(R.id.bottomnav)
            nav.selectedItemId = R.id.navigation_music
            await("expanded My Books") { activity.supportFragmentManager.find("MyBooksExpandedFragment") }
            // My Books synced: the server's latest change became the user's base
            await("base") { onWorker { queue.getBaseChangeId("u1") } }
            // the tab's other fetches end too: My Books starts no new sync while one runs
            idle(4)
            // another device makes r2 a favourite and puts r1 on the wishlist
            onWorker { StandInClient(standIn8080.baseUrl).run { login(); retrofit.create(ApiClient::class.java).run {
                updateRelease("r2", ReleaseMutationDto(true), 0, "2026-12-14T20:01:00Z")
                addReleaseToGroup("wishlist", ReleaseIdDto("r1"), 1, "2026-12-14T20:02:00Z")
            } } }
            nav.selectedItemId = R.id.navigation_search
            idle(2)
            nav.selectedItemId = R.id.navigation_music
            // back on My Books, its sync applies the other device's changes and moves the base past it
            await("synced") { onWorker { queue.getBaseChangeId("u1")!!.value }.takeIf { it == 2L } }
            val releases = component.beatDatabaseProvider.get().apiClient()
            assertEquals(true, onWorker { releases.isFavorite("r2", "u1").first() })
            assertEquals(true, onWorker { releases.isInWishlist("r1", "u1").first() })
        } finally {
            standIn8080.stop()
        }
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
