/*
 * Follows release links at two depths. The first test drives RootViewModel's coroutines directly
 * with a recording Navigator. The other two fully launch RootActivity with an id the StubBackend
 * knows (r1) and one it lacks (zz9). In the first test, the parsed destination sits in the
 * deep-link navigator's pending LiveData until HomeViewModel has been created and the browse
 * container is reported shown. After that, a Forward command carrying the release id is expected.
 * Every test logs in first, and stop() closes the app and the backend.
 */
package app.root

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.di3.ActivityRetainedC
import app.di3.AppComponent
import app.di3.ViewModelCBuilder
import app.home.HomeViewModel
import app.intent.ArgumentDestination
import app.navigation.NavDestination
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Forward
import com.github.terrakok.cicerone.Navigator
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import android.content.Intent
import android.widget.TextView
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import testsupport.await
import testsupport.byTag
import testsupport.closeApp
import testsupport.launchApp
import testsupport.onWorker
import testsupport.releasePage

/**
 * A release link (rensavo://release/{id}) received by the root is left pending for Home, which
 * hands the release's details request to the app's router.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() {
        closeApp()
        backend.stop()
    }

    /**
     * Builds the Hilt ViewModel component by hand from the app component, a new ActivityRetainedC
     * and an empty SavedStateHandle. Each call creates new instances, so the two calls in the
     * first test do not share a retained component.
     */
    private fun factories() = ViewModelCBuilder(component, ActivityRetainedC(component))
        .savedStateHandle(SavedStateHandle()).build() as ViewModelCBuilder.ViewModelC

    /**
     * Idles the main looper up to 250 times with 20 ms sleeps, about 5 s, and returns as soon as
     * check holds. On timeout it returns silently and leaves the failure to the assertion that
     * follows.
     */
    private fun until(check: () -> Boolean) {
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (check()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun aReleaseLinkReachesTheRouterAsItsDetails() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val recorded = mutableListOf<Command>()
        // With the router's navigator replaced by one that only records commands, the test can
        // read what was sent without any screen opening.
        component.ciceroneHolderProvider.get().getNavigatorHolder().setNavigator(object : Navigator {
            override fun applyCommands(commands: Array<out Command>) { recorded += commands }
        })

        val root = factories().hiltViewModelMap.getValue(RootViewModel::class.java.name).get() as RootViewModel
        root.viewModelScope.launch(Dispatchers.IO) { root.observeDeepLinkCoroutine() }
        // Both coroutines run on IO in the ViewModel's scope. The observer is launched first so it
        // is already collecting when the link arrives.
        root.viewModelScope.launch(Dispatchers.IO) { root.deepLinkCoroutine(Uri.parse("rensavo://release/r1")) }
        val pending = component.deepLinkNavigatorProvider.get().pendingAction.liveData
        until { pending.value != null }
        assertEquals(NavDestination.ShowReleaseDetails("r1"), pending.value)

        // The created ViewModel is not kept. Its creation and the browse container's onShown are
        // the two steps taken before the Forward is awaited.
        factories().hiltViewModelMap.getValue(HomeViewModel::class.java.name).get()
        component.navContainerStateDispatcherProvider.get().onShown("browse")
        // Keeps only Forward commands whose screen is an ArgumentDestination and maps each one to
        // its stateKey, which the assertion expects to be the release id.
        val opened = { recorded.mapNotNull { ((it as? Forward)?.screen as? ArgumentDestination)?.stateKey() } }
        until { opened().isNotEmpty() }
        assertEquals(listOf("r1"), opened())
    }

    @Test
    fun aLinkOpeningTheAppShowsTheReleasePage() {
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // The view intent targets RootActivity directly, the way a tapped link reaches the app,
        // and the expected title is the backend's title for r1.
        val activity = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("rensavo://release/r1"), app, RootActivity::class.java))
        assertEquals("Low Tide", activity.releasePage().requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
    }

    @Test
    fun aLinkToAReleaseTheServerDoesNotKnowSaysItWasNotFound() {
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        val activity = launchApp(Intent(Intent.ACTION_VIEW, Uri.parse("rensavo://release/zz9"), app, RootActivity::class.java))
        // The dialog's tag is release_not_found- followed by the requested id.
        val dialog = await("the not-found dialog") { activity.supportFragmentManager.byTag("release_not_found-zz9")?.view }
        assertEquals("This book was not found among the titles", dialog.findViewById<TextView>(R.id.tv_action_dialog_message).text.toString())
    }
}
