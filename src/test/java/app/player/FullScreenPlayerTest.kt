/*
 * Drives the app's full-screen player under Robolectric against a StubBackend, with r1 recorded
 * remotely as played before the app is launched. Each test builds Home, then reaches the player
 * engine, controllers, dispatchers and API client through the application's Hilt component. It
 * acts through clicks, window touches or direct state pushes, and polls with runUntil or await
 * until the engine, the views, the stored settings or the backend agree. Polling is needed
 * throughout because player, dialog and backend updates arrive after the triggering call returns.
 * Every test starts its own backend, and the app is closed and the backend stopped after each one.
 */
package app.player

import android.graphics.Rect
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import app.release.toc.ReleaseTocDialogFragment
import app.media.playback.PlaybackCallback
import java.lang.reflect.Proxy
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.presentation.player.FullScreenPlayerFragment
import no.rensavo.presentation.player.SpeedPickerDialog
import no.rensavo.presentation.common.view.SpeedPicker
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.junit.Test
import player.engine.EngineState
import app.error.NetworkError2
import app.error.MeteredNetwork
import app.share.release.ShareReleaseDialogFragment
import app.store.SessionStore
import playback.PlaybackState
import release.details.ReleaseDetailsFragment
import kotlinx.coroutines.flow.first
import testsupport.*

/**
 * The full-screen player on Home, started as Android starts the app against the stand-in backend:
 * it shows the release the player holds and its position, and its buttons and seek bar move it.
 */
@RunWith(RobolectricTestRunner::class)
class FullScreenPlayerTest {
    // Started at construction, and JUnit builds a new instance for every test method, so each test
    // gets its own running backend, which stop() shuts down afterwards.
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    // The Hilt-generated component of the Robolectric application. Its providers give the tests
    // the engine, controllers and settings that the app wires, so assertions read the objects the
    // UI drives.
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    /** Home with the release the user played last (r1, from its start) paused in the player. */
    private fun homeWithLastRelease(): FragmentActivity {
        // Both setup calls must come before launchApp, because Home submits the last release while
        // it starts.
        addRawAudioDecoder()
        // Recording r1 as played on the backend is what makes it Home's last release.
        playedElsewhere(backend, "r1")
        return launchApp()
    }

    @Test
    fun thePlayerShowsThePlayingReleaseAndItsControlsMoveIt() {
        val activity = homeWithLastRelease()
        val engine = component.playerEngineProvider.get()
        // The player is looked up in the activity's fragment tree; single() fails the test if
        // there is none or more than one.
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        val view = player.requireView()
        val title = view.findViewById<TextView>(R.id.title)
        val bar = view.findViewById<SeekBar>(R.id.progress)
        // All three conditions are awaited together because the engine state, the title text and
        // the seek bar's max are filled at different moments. Asserting before all three hold
        // would race.
        runUntil { engine.state == EngineState.PAUSED && title.text.isNotEmpty() && bar.max > 0 }
        assertEquals("Low Tide", title.text.toString())
        assertEquals(EngineState.PAUSED, engine.state)
        // The bar runs the track's length (t1, 1800 s; it counts ms).
        assertEquals(1_800_000, bar.max)

        // Seek from the bar, as a drag ends. Home submits the last release again once the user's
        // progresses are fetched, which can put back the saved position: the drag is repeated then.
        runUntil {
            // Dragging again only while the position is off target (600000 ms, a third of 1800000)
            // means that a position put back by Home's resubmit triggers a new drag, while a
            // reached target ends the loop.
            if (engine.player().getPosition() != 600_000L) {
                bar.progress = 600_000
                // The seek is delivered by calling the bar's listener, taken from its Robolectric
                // shadow, as at the end of a real drag.
                shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
            }
            engine.player().getPosition() == 600_000L
        }
        assertEquals(600_000L, engine.player().getPosition())

        // Fast-forward and rewind move by the skip interval (15 s).
        view.findViewById<View>(R.id.bt_forward).performClick()
        // The expected position is 600000 + 15000 = 615000 ms.
        runUntil { engine.player().getPosition() == 615_000L }
        assertEquals(615_000L, engine.player().getPosition())
        view.findViewById<View>(R.id.bt_rewind).performClick()
        // The test also waits for the bar, so the rewind (615000 - 15000 = 600000) is seen both in
        // the engine and in the view.
        runUntil { engine.player().getPosition() == 600_000L && bar.progress == 600_000 }
        assertEquals(600_000, bar.progress)

        // Play: the engine plays the item from there.
        val states = mutableListOf<EngineState>()
        // A dynamic Proxy implements PlaybackCallback with a single lambda. Every callback method
        // lands there; only onRepeatChanged has its first argument recorded, as an EngineState,
        // and the lambda returns null for each call.
        engine.addCallback(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(PlaybackCallback::class.java)) { _, method, args ->
            if (method.name == "onRepeatChanged") states += args[0] as EngineState
            null
        } as PlaybackCallback)
        // The callback is registered before this click, so a change to PLAYING that happens
        // straight away is still captured.
        view.findViewById<View>(R.id.bt_play).performClick()
        // The test checks that PLAYING is in the recorded list rather than in engine.state, so a
        // later change away from PLAYING does not fail it.
        runUntil { EngineState.PLAYING in states }
        assertTrue(EngineState.PLAYING in states)
    }

    @Test
    fun theSpeedPickedInThePlayerGoesToTheEngineAndIsKept() {
        val activity = homeWithLastRelease()
        val engine = component.playerEngineProvider.get()
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        // The test waits until the release is loaded and paused before opening the picker.
        runUntil { engine.state == EngineState.PAUSED }
        player.requireView().findViewById<View>(R.id.bt_speed).performClick()
        // The dialog is a child of the player and appears asynchronously. Waiting for its view
        // means requireView below will not throw.
        runUntil { player.childFragmentManager.findFragmentByTag(SpeedPickerDialog.TAG)?.view != null }
        val dialog = player.childFragmentManager.findFragmentByTag(SpeedPickerDialog.TAG) as SpeedPickerDialog
        val picker = dialog.requireView().findViewById<SpeedPicker>(R.id.picker)
        // Here progress 5 goes with 1X, and further down progress 10 goes with 1.5X; the test
        // relies only on these two points.
        runUntil { picker.progress == 5 }
        assertEquals("1X", dialog.requireView().findViewById<TextView>(R.id.speed_value).text.toString())

        picker.setSpeedValue(1.5f)
        // This is asserted without a wait, so setSpeedValue must update the label in the same
        // call. Only the engine's rate is polled.
        assertEquals("1.5X", dialog.requireView().findViewById<TextView>(R.id.speed_value).text.toString())
        runUntil { engine.player().getPlaybackRate() == 1.5f }
        assertEquals(1.5f, engine.player().getPlaybackRate())
        // The speed goes to the engine first, then into the user's row.
        val kept = { runBlocking { component.playbackController2Provider.get().playbackSpeed().first() } }
        runUntil { kept() == 1.5f }
        assertEquals(1.5f, kept())

        // Opened again, the picker starts at the kept speed.
        dialog.dismissNow()
        player.requireView().findViewById<View>(R.id.bt_speed).performClick()
        // The null-safe chain with ?: 0 keeps the poll going while the new dialog or its view is
        // not there yet.
        runUntil { (player.childFragmentManager.findFragmentByTag(SpeedPickerDialog.TAG)?.view?.findViewById<SpeedPicker>(R.id.picker)?.progress ?: 0) == 10 }
        assertEquals(10, (player.childFragmentManager.findFragmentByTag(SpeedPickerDialog.TAG) as SpeedPickerDialog)
            .requireView().findViewById<SpeedPicker>(R.id.picker).progress)
    }

    @Test
    fun thePlayersContentsListTheChaptersAndATapPlaysFromOne() {
        val activity = homeWithLastRelease()
        val engine = component.playerEngineProvider.get()
        val player = playerOf(activity)
        player.requireView().findViewById<View>(R.id.bt_toc).performClick()
        // Polls until the sheet's view stops being null and gives back that view.
        val sheet = await("contents sheet") { player.childFragmentManager.findFragmentByTag(ReleaseTocDialogFragment.TAG)?.view }
        val rows = sheet.findViewById<RecyclerView>(R.id.list_view)
        // childCount counts the row views attached to the RecyclerView, so this waits until both
        // chapter rows are laid out, not just bound.
        await("chapters") { rows.takeIf { it.childCount == 2 } }
        assertEquals(listOf("One", "Two"), (0..1).map { rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString() })
        // Chapter Two starts with the second track: the engine gets t2, and its row is marked.
        rows.getChildAt(1).performClick()
        // The as? cast means that no current item, or a tag of another type, keeps the wait going
        // instead of throwing.
        await("t2") { (engine.currentItem()?.tag as? playback.ReleasePlaybackActionHandler.TrackItem)?.takeIf { it.itemId == "t2" } }
        await("active chapter") { rows.getChildAt(1).takeIf { it.isActivated } }
        // Only the tapped row carries the activated state; the first chapter's row must lose it.
        assertTrue(!rows.getChildAt(0).isActivated)
    }

    // A shared lookup that also waits until the title has text. Callers can then read the player's
    // views with the release already bound.
    private fun playerOf(activity: FragmentActivity): FullScreenPlayerFragment {
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        runUntil { player.view?.findViewById<TextView>(R.id.title)?.text?.isNotEmpty() == true }
        return player
    }

    /** The release ids in the stand-in's favourites of ada. */
    private fun favourites() = onWorker {
        // Reads the favourites directly from the backend for user u1 through the app's API client,
        // inside onWorker. The !! fails the test if the response has no body.
        component.apiClientProvider.get().listUserFavouriteReleases("u1", "releases=0-99", "").body()!!.releases.map { it.id }
    }

    @Test
    fun favouriteFromThePlayerTogglesTheReleasesFavourite() {
        val player = playerOf(homeWithLastRelease())
        val button = player.requireView().findViewById<View>(R.id.favorite_button)
        button.performClick()
        // Both the button's state and the backend's list are polled, so the test covers the view
        // and the server together.
        runUntil { button.isActivated && favourites() == listOf("r1") }
        assertEquals(listOf("r1"), favourites())
        button.performClick()
        // The second click must undo both: the button is no longer activated and the backend list
        // is empty.
        runUntil { !button.isActivated && favourites().isEmpty() }
        assertEquals(emptyList<String>(), favourites())
    }

    @Test
    fun shareFromThePlayerOpensTheShareSheetOfThePlayingRelease() {
        val activity = homeWithLastRelease()
        val player = playerOf(activity)
        player.requireView().findViewById<View>(R.id.share_button).performClick()
        runUntil { player.parentFragmentManager.findFragmentByTag(ShareReleaseDialogFragment.TAG) != null }
        // The share dialog goes to the player's parent fragment manager, not its child one, and
        // carries the release id in its arguments under "release_id".
        assertEquals("r1", player.parentFragmentManager.findFragmentByTag(ShareReleaseDialogFragment.TAG)!!.requireArguments().getString("release_id"))
    }

    @Test
    fun aPlaybackErrorShowsItsMessageOverTheCover() {
        val player = playerOf(homeWithLastRelease())
        val overlay = player.requireView().findViewById<TextView>(R.id.tv_overlay_bottom)
        runUntil { component.playerEngineProvider.get().state == EngineState.PAUSED }
        // Preparing the next item fails for want of a network.
        component.playbackStateDispatcherProvider.get().setPreparationState(PlaybackState.ErrorState("r1", NetworkError2("offline", null)))
        runUntil { overlay.isShown }
        assertEquals(app.getString(R.string.view_error_network), overlay.text.toString())
    }

    @Test
    fun thePlayingReleasesCoverIsBlurredBehindThePlayer() {
        val player = playerOf(homeWithLastRelease())
        // The cover the stand-in serves, blurred to the size of the screen (not the blur's plain fallback colour).
        val background = await("background") { player.requireView().background as? android.graphics.drawable.BitmapDrawable }
        // Width and height are compared as one Pair, so a mismatch in either shows both values in
        // the failure.
        assertEquals(app.resources.displayMetrics.widthPixels to app.resources.displayMetrics.heightPixels, background.bitmap.width to background.bitmap.height)
        // Its text is light on it (the dark theme overlay), in the light app theme too.
        assertTrue(androidx.core.graphics.ColorUtils.calculateLuminance(player.requireView().findViewById<TextView>(R.id.title).currentTextColor) > 0.5)
        closeApp()
    }

    @Test
    fun thePlayersCoverTakesTheProportionsOfItsLoadedImage() {
        val cover = playerOf(homeWithLastRelease()).requireView().findViewById<View>(R.id.release)
        // The layout's 1:1 gives way to the loaded image's own size (ReleaseCoverView -> CoverDrawRunnable).
        val ratio = await("cover ratio") {
            (cover.layoutParams as androidx.constraintlayout.widget.ConstraintLayout.LayoutParams).dimensionRatio.takeIf { it != "1:1" }
        }
        val image = cover.findViewById<android.widget.ImageView>(R.id.iv_cover).drawable
        // The expected string is built as width:height from the cover drawable's intrinsic size; a
        // 600 x 900 image, for example, would give "600:900".
        assertEquals("${image.intrinsicWidth}:${image.intrinsicHeight}", ratio)
        closeApp()
    }

    @Test
    fun aGuestDownloadingFromThePlayerIsAskedToLogInAndLoginOpensTheLoginScreen() {
        // commit() writes the flag synchronously, which matters because launchApp reads it right
        // after. With onboarding off, the app is awaited on its login screen.
        app.getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
        val activity = launchApp()
        await("login") { activity.supportFragmentManager.find("LoginFragment") }
        idle(4)
        // The click goes to the first child of the guest button's ViewGroup.
        activity.findViewById<android.view.ViewGroup>(R.id.bt_login_guest).getChildAt(0).performClick()
        await("home") { activity.supportFragmentManager.find("HomeFragment") }
        val player = fragments(activity.supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single()
        player.requireView().findViewById<View>(R.id.download_view).performClick()
        val dialog = await("login dialog") {
            // The login dialog has no tag to find it by, so it is picked out among the player's
            // child fragments by its message text.
            player.childFragmentManager.fragments.firstOrNull { it.view?.withText(app.getString(R.string.dialog_please_login_message)) != null }
        }
        dialog.requireView().findViewById<View>(R.id.bt_positive).performClick()
        await("login screen") { activity.supportFragmentManager.find("LoginFragment") }
        // The dialog only led to the login screen: no session has been saved, so the user is still
        // a guest.
        assertEquals(null, SessionStore(app).current())
        closeApp()
    }

    @Test
    fun streamingRefusedOnAMeteredNetworkAsksAndItsOkLiftsTheWifiOnlyRule() {
        val player = playerOf(homeWithLastRelease())
        runUntil { component.playerEngineProvider.get().state == EngineState.PAUSED }
        val streamOnWifi = component.settingsInteractorProvider.get().streamOnWifi
        // Turns on the Wi-Fi-only streaming rule that the refusal below depends on.
        streamOnWifi.set(true)
        // Preparing the item is refused: streaming is Wi-Fi only and the network is metered.
        component.playbackStateDispatcherProvider.get().setPreparationState(PlaybackState.ErrorState("r1", MeteredNetwork(isConfirmable = true)))
        // The confirmation dialog is added to the player's parent fragment manager under this tag.
        val dialog = await("stream-only-on-Wi-Fi dialog") { player.parentFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog")?.view }
        dialog.findViewById<View>(R.id.bt_positive).performClick()
        // first() reads the setting's current value; the poll ends once OK has turned the rule
        // off.
        runUntil { !runBlocking { streamOnWifi.flow.first() } }
        assertEquals(false, runBlocking { streamOnWifi.flow.first() })
        closeApp()
    }

    @Test
    fun carModeOpensFromThePlayerWithTheCoverLargeAndItsLargeButtonBookmarks() {
        val view = playerOf(homeWithLastRelease()).requireView()
        val list = view.findViewById<RecyclerView>(R.id.bookmarks)
        // The car-mode entry is a row of the bookmarks list, found by its string and clicked only
        // once the list is shown.
        await("car-mode row") { list.takeIf { it.isShown }?.withText(app.getString(R.string.player_car_mode)) }.performClick()
        val carMode = view.findViewById<View>(R.id.car_mode)
        runUntil { carMode.isShown }
        assertTrue(carMode.isShown)
        // A release plays, not a sample: the cover is unmarked and the large button on; it bookmarks where r1 stands.
        assertTrue(!view.findViewById<View>(R.id.iv_cover_car_mode).findViewById<View>(R.id.tv_overlay_top_right).isShown)
        val button = view.findViewById<View>(R.id.car_mode_button)
        assertTrue(button.isEnabled)
        button.performClick()
        // The new bookmark's row is expected at adapter position 2.
        // findViewHolderForAdapterPosition gives null until that row is laid out, which keeps the
        // wait going.
        await("the bookmark's row") { list.findViewHolderForAdapterPosition(2)?.itemView?.findViewById<View>(R.id.ib_bookmark_delete) }
        // A tap beside the button closes car mode.
        carMode.performClick()
        runUntil { !carMode.isShown }
        assertTrue(!carMode.isShown)
        closeApp()
    }

    @Test
    fun whileASamplePlaysCarModeMarksTheCoverAndTurnsItsButtonOff() {
        val view = playerOf(homeWithLastRelease()).requireView()
        val button = view.findViewById<View>(R.id.car_mode_button)
        val mark = view.findViewById<View>(R.id.iv_cover_car_mode).findViewById<TextView>(R.id.tv_overlay_top_right)
        // The test waits for the button to be enabled first, so turning it off afterwards can only
        // come from the preview.
        runUntil { button.isEnabled }
        // Submits a preview of r1 through the preview handler, inside onWorker.
        onWorker { component.releasePreviewPlaybackHandlerProvider.get().submit("r1", false, null, null, null) }
        runUntil { !button.isEnabled }
        assertTrue(!button.isEnabled)
        // The cover's mark shows the text of this string resource.
        assertEquals(app.getString(R.string.ic_sleep_black_24dp_en), mark.text.toString())
        closeApp()
    }

    @Test
    fun playInThePlayerOnAMeteredNetworkWithWifiOnlyStreamingAsksFirstAndItsOkPlays() {
        val player = playerOf(homeWithLastRelease())
        val engine = component.playerEngineProvider.get()
        runUntil { engine.state == EngineState.PAUSED }
        component.settingsInteractorProvider.get().streamOnWifi.set(true)
        // Robolectric's network is a mobile one, so metered: play asks instead of resuming.
        player.requireView().findViewById<View>(R.id.bt_play).performClick()
        val dialog = await("stream-only-on-Wi-Fi dialog") { player.parentFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog")?.view }
        // The engine is still paused, which shows that the click was held for the dialog instead
        // of resuming.
        assertEquals(EngineState.PAUSED, engine.state)
        // OK lifts the rule and plays what was refused.
        val played = { engine.state in playback.BasePlaybackActionHandler.ACTIVE_STATES || engine.state == EngineState.ENDED }
        dialog.findViewById<View>(R.id.bt_positive).performClick()
        runUntil { played() }
        assertTrue(played())
        closeApp()
    }

    @Test
    fun thePlayerIsDrawnWhileOpenAndLeavesTheBarToShowWhileClosed() {
        val activity = homeWithLastRelease()
        val view = playerOf(activity).requireView()
        // While closed, the player stays in the layout but fully transparent.
        assertEquals(0f, view.alpha)
        // A tap on Home's bar opens the player; back closes it.
        activity.findViewById<View>(R.id.release_panel).performClick()
        runUntil { view.alpha == 1f }
        assertEquals(1f, view.alpha)
        activity.onBackPressedDispatcher.onBackPressed()
        runUntil { view.alpha == 0f }
        assertEquals(0f, view.alpha)
    }

    @Test
    fun aPlayerOpenWhenTheAppIsRecreatedComesBackDrawn() {
        // The same setup as homeWithLastRelease, but launched through a controller so that the
        // activity can be recreated.
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        val controller = launchController()
        // A lambda, so it re-queries after recreate replaces the activity. single { isAdded }
        // picks the one player fragment attached to the current activity.
        val player = { fragments((controller.get() as FragmentActivity).supportFragmentManager).filterIsInstance<FullScreenPlayerFragment>().single { it.isAdded } }
        await("release panel") { controller.get().findViewById<View>(R.id.release_panel).takeIf { it.isShown } }.performClick()
        runUntil { player().isOpen() && player().view?.alpha == 1f }
        // Destroys the activity and builds a new one from its saved state; the player must come
        // back open and drawn.
        controller.recreate()
        runUntil { player().view?.alpha == 1f }
        assertTrue(player().isOpen())
        assertEquals(1f, player().requireView().alpha)
    }

    @Test
    fun thePlayersTitleOpensTheReleasePage() {
        val activity = homeWithLastRelease()
        playerOf(activity).requireView().findViewById<View>(R.id.title).performClick()
        // Waiting for isResumed means the release page has reached the foreground; the assertion
        // after it only checks that the page is present.
        runUntil { fragments(activity.supportFragmentManager).any { it is ReleaseDetailsFragment && it.isResumed } }
        assertTrue(fragments(activity.supportFragmentManager).any { it is ReleaseDetailsFragment })
    }

    @Test
    fun swipesOnTheOpenPlayerBringCarModeIntoReachAndATapOpensItAndAPullDownFromTheTopClosesThePlayer() {
        val activity = homeWithLastRelease()
        val player = playerOf(activity)
        val view = player.requireView()
        val panel = activity.findViewById<View>(R.id.release_panel)
        await("release panel") { panel.takeIf { it.isShown && it.height > 0 } }
        // getLocationInWindow fills at[0] with x and at[1] with y. The touch lands a quarter of
        // the way across the panel and halfway down it, in window coordinates.
        val at = IntArray(2).also(panel::getLocationInWindow)
        activity.touch(panel.width / 4f, at[1] + panel.height / 2f)
        runUntil { player.isOpen() && view.alpha == 1f }
        val row = await("car-mode row") { view.findViewById<View>(R.id.bookmarks).withText(app.getString(R.string.player_car_mode)) }
        // The window height lets the swipes below be given as fractions of the screen.
        val height = activity.window.decorView.height.toFloat()
        val shown = Rect()
        // Swipes up scroll the player's content; the player itself stays open where it is.
        repeat(6) { if (!(row.getGlobalVisibleRect(shown) && shown.height() == row.height)) activity.touch(160f, height * 0.8f, height * 0.3f) }
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.height)
        // A top of 0 for the sliding view means the swipes scrolled content and did not move the
        // player.
        assertEquals(0, activity.findViewById<View>(R.id.sliding_view).top)
        // A real touch at the centre of the row's visible rect, so the tap passes through the
        // window's touch dispatch and not performClick.
        activity.touch(shown.exactCenterX(), shown.exactCenterY())
        val carMode = view.findViewById<View>(R.id.car_mode)
        runUntil { carMode.isShown }
        assertTrue(carMode.isShown)
        carMode.performClick()
        runUntil { !carMode.isShown }
        // Pulls down scroll back to the top, then the next ones slide the player closed.
        repeat(8) { if (!player.isClosed()) activity.touch(160f, height * 0.3f, height * 0.8f) }
        runUntil { player.isClosed() }
        assertTrue(player.isClosed())
    }
}
