/*
 * Builds a BrowseRepository from a LayoutRemoteDataSource and a ReleaseRemoteDataSource over a
 * StandInClient, logged in or not, and checks fetchSections against the StubBackend's home layout.
 * The ImagePresets stub answers "w320" for every size request. Without login the client sends no
 * bearer token, and fetchSections then returns a Result.Error.
 */
package app.browse

import app.api.StandInClient
import app.api.ApiClient
import app.api.CommonApiCallHandler
import app.api.RangeFormatter
import app.media.model.BrowseItemLink
import app.media.model.BrowseItemType
import app.media.model.EntityType
import app.media.model.MediaAvailability
import app.media.model.ReleaseType
import app.release.ReleaseRemoteDataSource
import app.result.Result
import app.runtime2.ImagePresets
import app.runtime2.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import layout.remote.LayoutRemoteDataSource
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The Browse sections from the stand-in backend's home layout: one per layout section, in position
 * order, each with its banner group's banners.
 */
class BrowseRepositoryTest {
    private val backend = StubBackend().start()

    @After
    fun stop() = backend.stop()

    /**
     * A new StandInClient is built for each call. Its login is a suspend call, hence the
     * runBlocking.
     */
    private fun repository(loggedIn: Boolean): BrowseRepository = runBlocking {
        val standIn = StandInClient(backend.baseUrl).apply { if (loggedIn) login() }
        val retrofit = standIn.retrofit
        val moshi = standIn.moshi
        val api = retrofit.create(ApiClient::class.java)
        val handler = CommonApiCallHandler(ValueHolder(moshi))
        val presets = object : ImagePresets {
            override fun formatSizes(properties: ImagePresets.FeatureProperties) = "w320"
        }
        BrowseRepository(LayoutRemoteDataSource(handler, api), ReleaseRemoteDataSource(api, handler, presets, RangeFormatter(), Dispatchers.IO))
    }

    @Test
    fun sectionsFollowTheLayout() = runBlocking {
        // The cast fails the test if fetchSections returns anything other than a Success.
        val sections = (repository(loggedIn = true).fetchSections() as Result.Success).data

        assertEquals(listOf(BrowseItemType.IMAGE_LARGE, BrowseItemType.IMAGE_SMALL), sections.map { it.type })
        assertEquals(
            listOf(BrowseItemLink("b-top", EntityType.BANNER_GROUP), BrowseItemLink("g-new", EntityType.RELEASE_GROUP)),
            sections.map { it.link },
        )
        // The first section's first two items: a banner that links to the "g-new" release group,
        // and a page that links to a URL.
        val (banner, page) = sections.first().items
        assertEquals("Top", sections.first().title)
        assertEquals(EntityType.RELEASE_GROUP to "g-new", banner.entityType to banner.entityId)
        // The image map's URL is absolute and built on the backend's base URL.
        assertEquals(mapOf(800 to "${backend.baseUrl}img/b1.jpg"), banner.image)
        assertEquals(listOf(MediaAvailability.ReleaseType(ReleaseType.AUDIO_BOOK)), banner.overlays)
        // For a URL entity, the id is the full address on the backend.
        assertEquals(EntityType.URL to "${backend.baseUrl}pages/coast", page.entityType to page.entityId)
    }

    @Test
    fun aFailedLayoutCallIsAnError() = runBlocking {
        assertTrue(repository(loggedIn = false).fetchSections() is Result.Error)
    }
}
