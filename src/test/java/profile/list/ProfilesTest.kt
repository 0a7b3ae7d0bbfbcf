/*
 * Exercises the account's profile features in two ways: through ViewModels taken from the app's
 * Hilt component, and through the screens of a logged-in activity. The ViewModel path logs in,
 * then reads ManageProfilesViewModel's LiveData while add, edit and switch calls run on a
 * background thread. The UI path opens settings or the start-up selector and clicks rows. It
 * checks the results on the backend through the API client or in the session store. The local
 * waits poll the main looper for up to 250 rounds of 20 ms.
 */
package profile.list

import addUserProfile.AddUserProfileViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.di3.ActivityRetainedC
import app.di3.AppComponent
import app.di3.ViewModelCBuilder
import app.profiles.ProfilesViewData
import carousel.EditUserProfileViewModel
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.root.AdjustSizeRunnable
import app.root.RootViewModel
import com.google.android.material.bottomnavigation.BottomNavigationView
import no.rensavo.R
import testsupport.await as awaitShown
import testsupport.byTag
import testsupport.closeApp
import testsupport.find
import testsupport.idle
import testsupport.startLoggedIn
import testsupport.withText

/**
 * The account's profiles as the app's own wiring keeps them (fetched from the stand-in backend into
 * the database): listed, added, renamed, switched to and deleted.
 */
@RunWith(RobolectricTestRunner::class)
class ProfilesTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reaches the app's AppComponent through Hilt's generated holder, so the tests use the same
     * providers as the app.
     */
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    /**
     * Builds a fresh ViewModel component on each call, seeding its SavedStateHandle from args, and
     * picks T's factory by class name. getValue throws if T has no entry in the map.
     */
    private inline fun <reified T : ViewModel> viewModel(vararg args: Pair<String, Any>): T {
        val factories = ViewModelCBuilder(component, ActivityRetainedC(component))
            .savedStateHandle(SavedStateHandle(mapOf(*args))).build() as ViewModelCBuilder.ViewModelC
        return factories.hiltViewModelMap.getValue(T::class.java.name).get() as T
    }

    private fun <T> await(live: LiveData<T>, until: (T?) -> Boolean): T? {
        // An empty forever-observer keeps the LiveData active, so it keeps publishing values while
        // it is polled.
        live.observeForever { }
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (until(live.value)) return live.value
            Thread.sleep(20)
        }
        // Reached after about 5 s of polling; the message carries the last value seen.
        throw AssertionError("not reached: ${live.value}")
    }

    /** Runs [block] off the main thread (it hands navigation to the main thread) and idles the main looper till it ends. */
    private fun background(block: suspend () -> Unit) {
        // Polling the main looper while the thread runs lets work that the block posts there
        // proceed. Without it, a block that waits on the main thread would not finish.
        val thread = Thread { runBlocking { block() } }.apply { start() }
        repeat(250) {
            ShadowLooper.idleMainLooper()
            if (!thread.isAlive) return
            Thread.sleep(20)
        }
        throw AssertionError("still running")
    }

    private fun names(list: ManageProfilesViewModel, count: Int) =
        await(list.userProfiles) { it?.profiles?.size == count }!!.profiles.map { it.username }

    @Test
    fun profilesAreListedAddedRenamedSwitchedToAndDeleted() {
        runBlocking { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        // The entry point reaches the ViewModel through its SavedStateHandle.
        val list = viewModel<ManageProfilesViewModel>("entry_point" to EntryPoint.SETTINGS)
        assertEquals(listOf("ada", "ola"), names(list, 2))
        assertEquals(true, await(list.userProfiles) { it?.profileAddAllowed == true }?.profileAddAllowed)

        val add = viewModel<AddUserProfileViewModel>()
        background { add.createProfile("kim", isKid = true) }
        assertEquals(listOf("ada", "ola", "kim"), names(list, 3))
        // Takes the new profile's id from the last entry of the list, so this relies on the list
        // keeping the added profile at its end.
        val kim = list.userProfiles.value!!.profiles.last().userId

        val edit = viewModel<EditUserProfileViewModel>("user_id" to kim)
        background { edit.updateProfile("kimmy") }
        await(list.userProfiles) { data: ProfilesViewData? -> data?.profiles?.any { it.username == "kimmy" } == true }

        // u1k is the id the session store must then report as current.
        background { list.switchUserProfileCoroutine("u1k") }
        assertEquals("u1k", component.sessionStoreProvider.get().current()?.userId)

        // Called on the test thread, not through background; the list still shrinks back to the
        // two profiles it started with.
        edit.onDeleteProfile()
        assertEquals(listOf("ada", "ola"), names(list, 2))
    }

    /**
     * Switches the bottom navigation to the music tab and clicks bt_settings in the activity. It
     * then waits for SettingsFragment and returns its view after four idle passes.
     */
    private fun FragmentActivity.openSettings(): View {
        findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_music
        idle(4)
        findViewById<View>(R.id.bt_settings).performClick()
        return awaitShown("settings") { supportFragmentManager.find("SettingsFragment") }.requireView().also { idle(4) }
    }

    /** The row of [list] that shows [name], scrolled to (a row of the settings' list fills its width). */
    private fun row(list: RecyclerView, name: String): View = awaitShown(name) {
        (0 until (list.adapter?.itemCount ?: 0)).firstNotNullOfOrNull { position ->
            list.scrollToPosition(position)
            // Idling after each scroll lets the RecyclerView lay out the row at that position
            // before its attached children are searched. awaitShown repeats the whole scan until a
            // row matches, and an empty adapter gives no row.
            idle()
            (0 until list.childCount).map(list::getChildAt).firstOrNull { it.withText(name) != null }
        }
    }

    private fun accountProfiles() = runBlocking {
        // Reads the account's users straight from the backend through the app's API client;
        // body()!! fails the test if there is no body.
        component.apiClientProvider.get().listUsers(true, "users=0-49", "64").body()!!.users.map { it.username }
    }

    @Test
    fun aProfileIsRenamedAndDeletedOnItsScreensFromSettings() {
        val activity = startLoggedIn()
        activity.openSettings().findViewById<View>(R.id.bt_manage_user_profiles).performClick()
        // A lambda, so each use looks up the RecyclerView that ManageProfilesFragment shows at
        // that moment rather than the one shown first.
        val profiles = { awaitShown("profiles") { activity.supportFragmentManager.find("ManageProfilesFragment")?.view?.findViewById<RecyclerView>(R.id.rv_profiles) } }
        idle(4)
        row(profiles(), "ola").performClick()

        var edit = awaitShown("edit") { activity.supportFragmentManager.find("EditUserProfileFragment")?.view }
        // Waits until the name field shows the current name, so the loaded value is in place
        // before the new one is typed over it.
        awaitShown("name") { edit.findViewById<EditText>(R.id.edit_name).takeIf { it.text.toString() == "ola" } }.setText("olav")
        idle(4)
        edit.findViewById<View>(R.id.bt_edit_profile).performClick()
        awaitShown("renamed") { accountProfiles().takeIf { "olav" in it } }
        idle(4)
        row(profiles(), "olav").performClick()

        // Found again, since the edit screen was left after the rename.
        edit = awaitShown("edit") { activity.supportFragmentManager.find("EditUserProfileFragment")?.view }
        val delete = edit.findViewById<View>(R.id.bt_delete_profile)
        awaitShown("delete") { delete.takeIf { it.isShown } }.performClick()
        idle()
        (activity.supportFragmentManager.byTag("delete_profile_user_dialog") as DialogFragment)
            .requireView().findViewById<View>(R.id.bt_positive).performClick()
        awaitShown("deleted") { accountProfiles().takeIf { it == listOf("ada") } }
    }

    @Test
    fun theSelectorAtTheStartSwitchesToTheChosenProfileAndGoesHome() {
        val activity = startLoggedIn()
        // What a cold start runs once RootViewModel.checkAccess passes (its feature flag is off in this build).
        runBlocking { AdjustSizeRunnable(ViewModelProvider(activity)[RootViewModel::class.java])() }
        val selector = awaitShown("selector") { activity.supportFragmentManager.find("ManageProfilesFragment")?.view }
        assertEquals("Who is reading?", selector.findViewById<Toolbar>(R.id.toolbar).title)
        row(selector.findViewById(R.id.rv_profiles), "ola").performClick()
        awaitShown("switched") { component.sessionStoreProvider.get().current()?.userId?.takeIf { it == "u1k" } }
        awaitShown("home") { activity.supportFragmentManager.find("HomeFragment") }
    }

    @Test
    fun aTapOnAProfileInSettingsSwitchesToIt() {
        val activity = startLoggedIn()
        // The rows here come from the settings screen's own profile list, not from
        // ManageProfilesFragment.
        val rows = activity.openSettings().findViewById<RecyclerView>(R.id.rv_user_profiles)
        row(rows, "ola").performClick()
        awaitShown("switched") { component.sessionStoreProvider.get().current()?.userId?.takeIf { it == "u1k" } }
    }
}
