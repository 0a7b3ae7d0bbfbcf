/*
 * Opens another app through the screen navigator, using an IntentDestination that wraps
 * LaunchAppOrStore for one package name, then reads the next intent the activity started. Each
 * test first registers a ResolveInfo in the shadow package manager and then calls opened(). A
 * launcher match for the package must yield an intent for that package. A match only for the Play
 * Store details URL must yield an intent whose data is that URL.
 */
package app.intent

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import app.di3.AppComponent
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testsupport.*

/**
 * Another app opened through the app's router: its launch intent where it is installed, else its
 * store page.
 */
@RunWith(RobolectricTestRunner::class)
class LaunchAppOrStoreTest {
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    private val other = "com.example.other"

    // A ResolveInfo whose activity belongs to packageName is enough for the shadow package manager
    // to treat a matching intent as resolvable.
    private fun handler(packageName: String) = ResolveInfo().apply {
        activityInfo = ActivityInfo().apply { this.packageName = packageName; name = "$packageName.Main" }
    }

    @After
    fun tearDown() = closeApp()

    // The activity is launched before navigating so that its started intents can be read; idling
    // the main looper lets the navigation run first.
    private fun opened(): Intent? {
        val activity = launchController().get()
        (app.generatedComponent() as AppComponent).screenNavigatorProvider.get()
            .navigateToScreen(IntentDestination(IntentFactory(LaunchAppOrStore(other))))
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun anInstalledAppIsLaunched() {
        // Only the launcher query for this exact package resolves.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(other), handler(other))
        assertEquals(other, opened()!!.component!!.packageName)
    }

    @Test
    fun aMissingAppOpensItsStorePage() {
        val store = Uri.parse("https://play.google.com/store/apps/details?id=$other")
        // Only the store URL resolves, and it resolves to another package, because no launcher
        // entry is registered for the app.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, store), handler("com.example.browser"))
        assertEquals(store, opened()!!.data)
    }
}
