package app.release

import app.di3.AppComponent
import app.error.LoginRequired
import dagger.hilt.internal.GeneratedComponentManagerHolder
import app.media.model.LabelType
import app.media.model.PageMetadata
import app.release2.ReleaseQuery
import app.release2.ReleaseRequest
import app.result.Result
import java.time.OffsetDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.model.dto.ReleaseIdDto
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The user's lists against the stand-in backend (user u1, 3 credits): the wishlist as the
 * Wishlist tab fetches, sorts and edits it, purchases leaving it, favourites through ReleaseApi.
 */
@RunWith(RobolectricTestRunner::class)
class BeatReleaseRepositoryTest {
    private val backend = StubBackend(8080).start()
    private val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private val api = component.apiClientProvider.get()
    private val repository = component.releaseRepositoryProvider.get() as ReleaseRepositoryImpl

    init {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
    }

    @After
    fun stop() = backend.stop()

    private suspend fun wishlist() = repository.observeWishlistReleases(LabelType.TITLE).first().map { it.release.id }

    @Test
    fun wishlistIsFetchedSortedAndEditedOnBothSides() = runBlocking {
        listOf("r1", "r2").forEach { api.addReleaseToGroup("wishlist", ReleaseIdDto(it), 0, OffsetDateTime.now().toString()) }

        assertTrue(repository.fetchWishlistReleases("u1") is Result.Success)
        assertEquals(listOf("r2", "r1"), wishlist()) // "High Water" before "Low Tide"
        assertTrue(repository.removeReleaseFromWishlist("r2", "u1") is Result.Success)
        assertEquals(listOf("r1"), wishlist())
        repository.fetchWishlistReleases("u1")
        assertEquals(listOf("r1"), wishlist())
        assertTrue((repository.removeReleaseFromWishlist("r1", null) as Result.Error).error is LoginRequired)
    }

    @Test
    fun onlyAPurchaseThatIsChargedLeavesTheWishlist() = runBlocking {
        listOf("r1", "r2", "r3").forEach { api.addReleaseToGroup("wishlist", ReleaseIdDto(it), 0, OffsetDateTime.now().toString()) }
        repository.fetchWishlistReleases("u1")

        assertTrue(repository.purchaseRelease("r1") is Result.Success)
        assertTrue(repository.purchaseRelease("r3") is Result.Success)
        assertTrue(repository.purchaseRelease("r2") is Result.Error) // 2 credits, 1 left
        assertEquals(listOf("r2"), wishlist())
    }

    @Test
    fun pagesOfARequestAppendUntilTheRangeIsExhausted() = runBlocking {
        val search = ReleaseRequest.SearchRequest("")

        assertEquals(PageMetadata(0, true), (repository.fetchTrackPage(search, 0, 2, "u1") as Result.Success).data)
        assertEquals(PageMetadata(1, false), (repository.fetchTrackPage(search, 1, 2, "u1") as Result.Success).data)
        val pages = repository.observePlaylistTracks(app.flow.AppConfig(flowOf("u1")), ReleaseQuery()).first()
        assertEquals(listOf("r1", "r2", "r3"), pages.map { it.release.id })
    }

    @Test
    fun favouritesAreAddedAndObservedPerUser() = runBlocking {
        repository.fetchRelease("r3")
        assertTrue(repository.updatePlaylist("r3", "u1") is Result.Success)
        assertTrue(repository.followUser(ReleaseQuery.Favorites, "u1") is Result.Success)

        assertEquals(listOf("r3"), repository.observeNowPlaying(flowOf("u1"), ReleaseQuery.Favorites).first().map { it.release.id })
        assertEquals(true, repository.observeUserRelease(app.flow.AppConfig(flowOf("u1")), "r3").first()?.isFavorite)
        assertEquals(0, repository.observeReleaseCount(flowOf("u2"), ReleaseQuery.Favorites).first())
    }
}
