package testsupport

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.api.StandInClient
import app.database.entity.MediaProgressEntity
import app.di3.AppComponent
import com.google.android.material.bottomnavigation.BottomNavigationView
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import kotlin.concurrent.thread
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.data.playback.runUntil
import no.rensavo.data.playback.writeWav
import no.rensavo.stubs.backend.StubBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowNetworkCapabilities

/*
 * Drives the app under Robolectric as a user does: started from the launcher intent, waited on while
 * its work runs on other threads, logged in as the stand-in backend's user.
 */

/**
 * Starts the activity the launcher intent names (or the activity [intent] names: a link, a
 * notification's start), with `PlaybackService` bound as Android would.
 */
fun launchController(intent: Intent? = null): ActivityController<out Activity> {
    val app = RuntimeEnvironment.getApplication()
    if (app !== launchedIn) {
        // A new test starts with its own Glide: the one an earlier test made would load into that
        // test's deleted cache directory. That one is only let go, not shut down, as views the earlier
        // test left open may still load through it. FileProvider's roots go too: it keeps them per
        // authority for the process, and each test has its own directories.
        com.bumptech.glide.Glide::class.java.getDeclaredField("glide").apply { isAccessible = true }.set(null, null)
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        launchedIn = app
    }
    val start = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    val service = Robolectric.buildService(PlaybackService::class.java).create()
    shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), service.get().onBind(Intent()))
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(start.component!!.className) as Class<out Activity>, start).setup()
        .also { launched = it to service }
}

private var launched: Pair<ActivityController<out Activity>, ServiceController<PlaybackService>>? = null

/** The app of the test that launched last. */
private var launchedIn: android.app.Application? = null

/**
 * Closes what [launchController] started, as Android does when the app goes: the activity, then the
 * playback service, which stops playback; so that nothing of one test plays on into the next.
 */
fun closeApp() {
    launched?.let { (activity, service) -> activity.pause().stop().destroy(); service.destroy() }
    launched = null
}

fun launchApp(intent: Intent? = null): FragmentActivity = launchController(intent).get() as FragmentActivity

fun idle(times: Int = 1) = repeat(times) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    Thread.sleep(20)
}

/** Waits until [find] gives a value (work runs on IO threads too). */
fun <T> await(what: String, tries: Int = 600, find: () -> T?): T {
    repeat(tries) { idle(); find()?.let { return it } }
    throw AssertionError("$what not shown")
}

/** The visible fragment named [name], at any depth. */
fun FragmentManager.find(name: String): Fragment? =
    fragments.firstNotNullOfOrNull { if (it.javaClass.simpleName == name && it.isVisible) it else it.childFragmentManager.find(name) }

fun FragmentManager.byTag(tag: String): Fragment? =
    findFragmentByTag(tag) ?: fragments.firstNotNullOfOrNull { it.childFragmentManager.byTag(tag) }

fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

/** Runs [block] on an IO thread while the main looper runs, and gives its result. */
fun <T> onWorker(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.IO).async { block() }
    runUntil { call.isCompleted }
    return runBlocking { call.await() }
}

/** Launches the app past onboarding and logs in as ada on the login screen; gives the activity on Home. */
fun startLoggedIn(): FragmentActivity {
    RuntimeEnvironment.getApplication().getSharedPreferences("onboarding", 0).edit().putBoolean("show_onboarding", false).commit()
    val activity = launchApp()
    await("login") { activity.supportFragmentManager.find("LoginFragment") }
    activity.findViewById<EditText>(R.id.et_email).setText("ada@example.org")
    activity.findViewById<EditText>(R.id.et_password).setText("secret1")
    idle(4)
    // The progress button hands clicks to its inner button.
    activity.findViewById<View>(R.id.bt_login).let { (it as? ViewGroup)?.getChildAt(0) ?: it }.performClick()
    await("home") { activity.supportFragmentManager.find("HomeFragment") }
    return activity
}

/** Gives My Books its other style, the expanded one (cfg_profile_list_style), as a build configured so would; call before the launch. */
fun expandedMyBooks() {
    val app = RuntimeEnvironment.getApplication()
    val res = app.resources
    @Suppress("DEPRECATION")
    org.robolectric.util.ReflectionHelpers.setField(app.baseContext, "mResources", object : android.content.res.Resources(res.assets, res.displayMetrics, res.configuration) {
        override fun getInteger(id: Int) = super.getInteger(if (id == R.integer.cfg_profile_list_style) R.integer.cfg_profile_list_style_expanded else id)
    })
}

/** Searches [query] in Home's Search tab and opens the result [title]; gives its details page once its title shows. */
fun FragmentActivity.openFromSearch(query: String, title: String): Fragment {
    findViewById<BottomNavigationView>(R.id.bottomnav).selectedItemId = R.id.navigation_search
    val search = await("search") { supportFragmentManager.find("SearchFragment") }
    search.requireView().findViewById<EditText>(R.id.search_text).setText(query)
    val results = search.requireView().findViewById<RecyclerView>(R.id.results_recycler)
    await("result") { (0 until results.childCount).map(results::getChildAt).firstOrNull { it.withText(title) != null } }.performClick()
    return releasePage()
}

/** The release details page once it shows its release's title. */
fun FragmentActivity.releasePage(): Fragment = await("details") {
    supportFragmentManager.find("ReleaseDetailsFragment2")?.takeIf { it.view?.findViewById<TextView>(R.id.tv_release_title)?.text?.isNotEmpty() == true }
}

/**
 * The user played [releaseId] on another device, up to [position]: it heads their played releases, and
 * its position is stored as the progress sync keeps it. Logs the app in as ada first.
 */
fun playedElsewhere(backend: StubBackend, releaseId: String, position: Int = 0) {
    val component = (RuntimeEnvironment.getApplication() as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
    onWorker {
        val standIn = StandInClient(backend.baseUrl).apply { login() }
        standIn.client.newCall(Request.Builder().url(backend.baseUrl + "releases/groups/played/releases")
            .post("{\"release_id\":\"$releaseId\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
        component.beatDatabaseProvider.get().mediaProgressDao().saveLocalPlaybackProgress(
            MediaProgressEntity("u1", releaseId, "release", "audio", OffsetDateTime.now(), localPosition = position))
    }
}

/** A mobile network: metered; connected as WorkManager's constraints see it only when [validated]. */
fun mobileNetwork(validated: Boolean) {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (validated) shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    })
}

/**
 * Serves a minute of sound with the headers for all of it, but only its first 3 s of bytes (and 2 s
 * more once [more] opens): the engine plays those and then waits for more while it is set to play.
 * [closeStreams] ends it.
 */
fun stallingStream(more: java.util.concurrent.CountDownLatch? = null): Uri {
    val wav = writeWav(File(RuntimeEnvironment.getApplication().cacheDir, "minute.wav"), millis = 60_000).readBytes()
    val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    streams += server
    thread(isDaemon = true) {
        runCatching {
            val socket = server.accept()
            streams += socket
            val input = socket.getInputStream().bufferedReader()
            while (input.readLine().orEmpty().isNotEmpty()) Unit
            socket.getOutputStream().apply {
                write("HTTP/1.1 200 OK\r\nContent-Type: audio/wav\r\nContent-Length: ${wav.size}\r\n\r\n".toByteArray())
                write(wav, 0, 44 + 3 * 16_000)
                flush()
                if (more?.await(10, java.util.concurrent.TimeUnit.SECONDS) == true) { write(wav, 44 + 3 * 16_000, 2 * 16_000); flush() }
            }
        }
    }
    return Uri.parse("http://127.0.0.1:${server.localPort}/minute.wav")
}

private val streams: MutableList<Closeable> = java.util.Collections.synchronizedList(mutableListOf())

/**
 * Robolectric's audio output takes all it is given at once; this one tells the engine it lags 2.5 s
 * behind, so the engine stays playing while it holds sound not yet heard, as on a device, until
 * [closeStreams]. Its position is then what it took less that lag.
 */
fun lagAudioOutput() = ShadowAudioTrack.addAudioDataListener(audioLag)

private val audioLag = ShadowAudioTrack.OnAudioDataWrittenListener { track, _, _ -> shadowOf(track).setLatency(2500) }

/** Closes the streams [stallingStream] opened and ends [lagAudioOutput]. */
fun closeStreams() {
    ShadowAudioTrack.removeAudioDataListener(audioLag)
    synchronized(streams) { streams.forEach { runCatching { it.close() } }; streams.clear() }
}

/** A finger on the window: a swipe from [fromY] to [toY] at [x] in 10 steps of 16 ms, or a tap where they meet. */
fun FragmentActivity.touch(x: Float, fromY: Float, toY: Float = fromY) {
    val down = SystemClock.uptimeMillis()
    val send = { action: Int, y: Float -> window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)) }
    send(MotionEvent.ACTION_DOWN, fromY)
    if (toY != fromY) for (step in 1..10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); send(MotionEvent.ACTION_MOVE, fromY + (toY - fromY) * step / 10) }
    send(MotionEvent.ACTION_UP, toY)
    idle(3)
}
