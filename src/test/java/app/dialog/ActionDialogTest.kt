/*
 * Robolectric tests for ActionDialogFragment as the ui.common show helpers open it. App gives Hilt
 * the application-level entry point that Hilt fragments query for their context flag. Host builds
 * its own activity component, whose fragment component builder yields a Component that sets the
 * dialog's image loader. Each test calls a helper on the empty "screen" fragment, lets the main
 * looper run through shown() so the dialog is added, and then inspects the dialog's views, its
 * result and whether it was removed.
 */
package app.dialog

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.image.BannerImageLoader
import app.player.PlayerBlurGenerator
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import no.rensavo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ui.common.showOfflineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = ActionDialogTest.App::class)
class ActionDialogTest {

    /** An application whose component answers Hilt's runtime questions, as the app's must. */
    class App : Application(), GeneratedComponentManager<Any> {
        /**
         * Hilt fragments fetch FragmentGetContextFixEntryPoint from the application; the empty set
         * supplies no value for the flag.
         */
        override fun generatedComponent(): Any = object : GeneratedComponent,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
    }

    /**
     * Joining GeneratedComponent with FragmentComponentBuilderEntryPoint gives the host's
     * component the type that FragmentComponentManager casts to when it builds a fragment's
     * component.
     */
    interface ActivityComponent : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint

    /** A host whose fragment component sets the dialog's image loader, as the app's wiring does. */
    class Host : FragmentActivity(), GeneratedComponentManager<Any> {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is applied before super.onCreate, so views inflated later, the dialog's
            // included, resolve the theme's attributes.
            setTheme(R.style.Theme_Beat)
            super.onCreate(savedInstanceState)
        }

        override fun generatedComponent(): Any = object : ActivityComponent {
            override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
                // The builder ignores which fragment asks and returns itself, so every fragment
                // gets a Component over the same host.
                override fun fragment(fragment: Fragment) = this
                override fun build(): FragmentComponent = Component(this@Host)
            }
        }
    }

    /**
     * This implements only the ActionDialogFragment injection, which is all these tests need from
     * Hilt.
     */
    class Component(private val host: Host) : FragmentComponent, BaseActionDialogFragment.Injector {
        override fun inject(fragment: ActionDialogFragment) {
            // The blur generator is passed as a lambda, so BannerImageLoader decides when to
            // construct it.
            fragment.imageLoader = BannerImageLoader(host) { PlayerBlurGenerator(host) }
        }
    }

    /**
     * setup() drives the activity to resumed, so dialogs can be shown at once.
     */
    private val host = Robolectric.buildActivity(Host::class.java).setup().get()
    /**
     * commitNow attaches the screen synchronously; the show helpers are extensions called on it
     * and need it added.
     */
    private val screen = Fragment().also { host.supportFragmentManager.beginTransaction().add(it, "screen").commitNow() }

    private fun shown(tag: String): ActionDialogFragment {
        // The dialog's transaction is posted, so the looper must run before the tag can be found;
        // a missing tag makes the cast throw and fails the test.
        shadowOf(Looper.getMainLooper()).idle()
        return host.supportFragmentManager.findFragmentByTag(tag) as ActionDialogFragment
    }

    @Test
    fun wifiDialogReportsThePositiveButtonWithItsArgsUnderItsTagAndCloses() {
        var action: ActionDialogFragment.ButtonAction? = null
        // The listener is registered before the dialog opens and keyed on the dialog's tag, since
        // the result comes back under that tag.
        host.supportFragmentManager.setFragmentResultListener("wifi", host) { _, result ->
            action = result.get("button_action") as ActionDialogFragment.ButtonAction
        }
        screen.showStreamOnlyOnWifiDialog(tag = "wifi", args = bundleOf("release" to "r1"))
        val view = shown("wifi").requireView()

        assertEquals(host.getString(R.string.dialog_not_now), view.findViewById<TextView>(R.id.bt_negative).text.toString())
        // No neutral text: the button and the spacer before it are hidden.
        assertEquals(View.GONE, view.findViewById<View>(R.id.bt_neutral).visibility)
        assertEquals(View.GONE, view.findViewById<View>(R.id.spacer).visibility)

        view.findViewById<View>(R.id.bt_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The args given to the helper come back unchanged inside the Positive action.
        assertEquals("r1", (action as ActionDialogFragment.ButtonAction.Positive).args?.getString("release"))
        // After the click and one more idle, the dialog has been removed from the fragment
        // manager.
        assertNull(host.supportFragmentManager.findFragmentByTag("wifi"))
    }

    @Test
    fun offlineDialogKeepsItsCancelabilityAndShowsOnlyTheOkButton() {
        // cancelable = false must survive onto the fragment, which the next assertion checks.
        screen.showOfflineAccessErrorDialog(cancelable = false)
        val dialog = shown("offline_access_error_dialog")
        assertFalse(dialog.isCancelable)
        val view = dialog.requireView()
        assertEquals(host.getString(R.string.offline_error_message),
            view.findViewById<TextView>(R.id.tv_action_dialog_message).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.bt_negative).visibility)
        // With no negative button, its divider is hidden too.
        assertEquals(View.GONE, view.findViewById<View>(R.id.divider).visibility)
    }
}
