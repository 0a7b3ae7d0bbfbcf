/*
 * Drives SearchViewModel, built through the app's generated Hilt components, against a StubBackend
 * that is started for each test and stopped after it. Each test logs in through the auth
 * interactor first, then builds the view-model component with a fresh SavedStateHandle and looks
 * the view model up by class name. It then calls the view model and polls, sleeping 50 ms and
 * draining the main looper, until the expected state appears or a 10-second deadline passes, and
 * only then asserts. The three tests cover the result state of a typed query, which saved queries
 * come back as suggestions, and the finished mark on a found release.
 */
package app.search

import androidx.lifecycle.SavedStateHandle
import app.di3.ActivityRetainedC
import app.di3.AppComponent
import app.di3.ViewModelCBuilder
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The Search tab's view model as the app's own wiring makes it, searching the stand-in backend
 * (on 8080, where res/values/api.xml points) for a signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTabTest {
    /**
     * Started as the instance is built; JUnit makes a new instance for each test method, so each
     * test gets its own server, which stop() closes afterwards.
     */
    private val backend = StubBackend(8080).start()

    @After
    fun stop() = backend.stop()

    @Test
    fun typedQueryPostsTheMatchingReleasesAndArtists() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        // The login must complete before the view model is built, so runBlocking waits for the
        // suspend call and the search then runs as that signed-in user.
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // Builds the view-model-scoped component by hand the way Hilt does for an activity,
        // chained on a retained component of the app component; build() returns the interface
        // type, hence the cast.
        val factories = ViewModelCBuilder(component, ActivityRetainedC(component))
            .savedStateHandle(SavedStateHandle()).build() as ViewModelCBuilder.ViewModelC
        // The map is keyed by the view model's class name and holds providers: getValue throws if
        // SearchViewModel is not bound, and get() creates the instance.
        val viewModel = factories.hiltViewModelMap.getValue(SearchViewModel::class.java.name).get() as SearchViewModel

        // The query is sent with a space on each side; the assertions below expect the hits that
        // contain "er".
        viewModel.suggest(" er ")
        val deadline = System.currentTimeMillis() + 10_000
        // The result arrives asynchronously, so the loop sleeps 50 ms and drains the main looper
        // until a ResultState is posted or 10 seconds pass; on a timeout the assertion below
        // fails.
        while (viewModel.uiState.value !is SearchState.ResultState && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }

        val state = viewModel.uiState.value
        // The state goes into the failure message, so a timeout shows which state was reached
        // instead.
        assertTrue("$state", state is SearchState.ResultState)
        assertEquals(listOf("High Water"), state!!.releases.map { it.title })
        // The hit's cover as the stand-in sends it ("w200"), by width.
        assertEquals(listOf("${backend.baseUrl}img/r2-200.jpg"), state.releases.map { it.cover?.get(200) })
        assertEquals(listOf("Per Vik"), state.artists.map { it.name })
        // Series search is off in this build's flags.
        assertEquals(emptyList<Any>(), state.series)
    }

    @Test
    fun aSubmittedQueryIsOfferedAsARecentSearchOfThatUserOnly() {
        val app = RuntimeEnvironment.getApplication()
        val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val viewModel = (ViewModelCBuilder(component, ActivityRetainedC(component)).savedStateHandle(SavedStateHandle()).build()
            as ViewModelCBuilder.ViewModelC).hiltViewModelMap.getValue(SearchViewModel::class.java.name).get() as SearchViewModel
        val shown = mutableListOf<List<String>>()
        // observeForever needs no lifecycle owner; every posted list is appended, so shown keeps
        // the whole history and its last entry is the current suggestion list.
        viewModel.suggestions.observeForever { shown += it }

        // One letter is too short to keep; two are kept.
        viewModel.onSaveQuery("t")
        viewModel.onSaveQuery("tide")
        val deadline = System.currentTimeMillis() + 10_000
        // Waits until the latest posted list is exactly the one kept query, or until 10 seconds
        // pass.
        while (shown.lastOrNull() != listOf("tide") && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("tide"), shown.last())
        // Reads the queries stored under the user id "u2" straight from the DAO; none are
        // expected, because the query was saved for the signed-in user only.
        val stored = runBlocking { component.beatDatabaseProvider.get().searchQueryDao().observeSearchQueries("u2").first() }
        assertEquals(emptyList<Any>(), stored)
    }
    /** A hit the user finished elsewhere (on the server's finished list) is marked finished here once it is found. */
    @Test
    fun aFoundReleaseTheUserFinishedElsewhereIsMarkedFinished() {
        val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
        // db is the DAO returned by apiClient(), used below to clear and query finished releases
        // of "u1".
        val db = component.beatDatabaseProvider.get().apiClient()
        runBlocking {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            // The repository records r2 as finished for u1; clearing the local finished rows right
            // after means that any finished row seen later was written after the search found r2.
            component.beatReleaseRepositoryProvider.get().markReleaseAsFinished("r2", "u1")
            db.clearFinishedReleases("u1")
        }
        val viewModel = (ViewModelCBuilder(component, ActivityRetainedC(component)).savedStateHandle(SavedStateHandle()).build()
            as ViewModelCBuilder.ViewModelC).hiltViewModelMap.getValue(SearchViewModel::class.java.name).get() as SearchViewModel

        viewModel.suggest("er")
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value !is SearchState.ResultState && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("High Water"), (viewModel.uiState.value as SearchState.ResultState).releases.map { it.title })
        // Queries the DAO for r2 under u1; because the rows were cleared before the search,
        // finding it here shows the mark came back with the hit.
        assertEquals(listOf("r2"), runBlocking { db.searchByKeyword("u1", listOf("r2")).first() })
    }
}
