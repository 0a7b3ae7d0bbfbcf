package app.subnav

import android.content.Intent
import androidx.fragment.app.Fragment
import app.di3.AppComponent
import app.navigation3.SubNavContainerNavigator
import com.github.terrakok.cicerone.Cicerone
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import testsupport.closeApp
import testsupport.launchController

/**
 * Home's tab containers on the app's own wiring: ScreenNavigator.openPage shows one container per
 * tab name, and each container opens its tab's root screen on its own chain. Kept out of src/test/java
 * until SubNavContainerFragment and the tab screens are in the build.
 */
@RunWith(RobolectricTestRunner::class)
class SubNavContainerTest {
    @After
    fun tearDown() = closeApp()

    @Test
    fun eachTabOpensItsRootScreenAndKeepsItsContainer() {
        val app = RuntimeEnvironment.getApplication()
        val activity = launchController(Intent(app, RootActivity::class.java)).get() as RootActivity
        val navigator = ((app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent)
            .screenNavigatorProvider.get()
        Cicerone.create(navigator.homeRouter).getNavigatorHolder()
            .setNavigator(SubNavContainerNavigator(activity, activity.supportFragmentManager))
        val fm = activity.supportFragmentManager
        fun open(name: String): Fragment {
            navigator.openPage(name)
            repeat(5) { ShadowLooper.idleMainLooper() }
            return fm.findFragmentByTag(name)!!
        }
        fun child(container: Fragment) = container.childFragmentManager.findFragmentById(R.id.containerFragment)

        val search = open("Search")
        assertEquals("app.search.SearchFragment", child(search)!!.javaClass.name)
        val wishlist = open("Wishlist")
        assertEquals("editable.collection.EditableReleaseCollectionFragment", child(wishlist)!!.javaClass.name)
        assertEquals(true, search.isDetached)
        // Back on a shown tab: the same container, with the screen it had.
        assertSame(search, open("Search"))
        assertEquals("app.search.SearchFragment", child(search)!!.javaClass.name)
        // A name no tab has gets a container without a screen.
        assertNull(child(open("Profile")))
    }
}
