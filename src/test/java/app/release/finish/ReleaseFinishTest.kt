package app.release.finish

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.api.StandInClient
import app.database.entity.MediaProgressEntity
import app.di3.AppComponent
import app.media.model.Action
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import no.rensavo.data.playback.addRawAudioDecoder
import no.rensavo.data.playback.runUntil
import no.rensavo.stubs.backend.StubBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The end of a release as a user reaches it: the last track plays out, the release's finish is left
 * for Home (playback.ReleaseFinishTracker), and Home opens the end-of-book screen for it.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseFinishTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    private fun <T> onWorker(block: suspend () -> T): T {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        runUntil { call.isCompleted }
        return runBlocking { call.await() }
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theLastTrackPlayedOutOpensTheEndOfBookScreen() {
        addRawAudioDecoder()
        onWorker { component.authInteractorProvider.get().login("ada@example.org", "secret1") }
        onWorker {
            val standIn = StandInClient(backend.baseUrl).apply { login() }
            standIn.client.newCall(Request.Builder().url(backend.baseUrl + "releases/groups/played/releases")
                .post("{\"release_id\":\"r1\"}".toRequestBody("application/json".toMediaType())).build()).execute().close()
            component.beatDatabaseProvider.get().mediaProgressDao().saveLocalPlaybackProgress(
                MediaProgressEntity("u1", "r1", "release", "audio", OffsetDateTime.now(), localPosition = 0))
        }
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val binder = Robolectric.buildService(PlaybackService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), binder)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup().get() as FragmentActivity
        val finish = { fragments(activity.supportFragmentManager).filterIsInstance<ReleaseFinishFragment>().singleOrNull() }
        runUntil { component.playbackStateDispatcherProvider.get().progressState.value != null }
        assertNull(finish())

        // The last track (t2, from 1800 s) plays; its tone is short, so it ends at once.
        onWorker { component.releasePlaybackActionHandlerProvider.get().submit("r1", false, 1800) }
        runUntil { finish()?.view?.findViewById<TextView>(R.id.tv_release_title)?.text?.isNotEmpty() == true }
        assertEquals("Low Tide", finish()!!.requireView().findViewById<TextView>(R.id.tv_release_title).text.toString())
        // Home has carried the finish out: it is no longer pending.
        val pending = { runBlocking { component.beatDatabaseProvider.get().postponedActionDao().observeByAction("u1", Action.FINISH_RELEASE).first() } }
        runUntil { pending() == null }
        assertNull(pending())
    }
}
