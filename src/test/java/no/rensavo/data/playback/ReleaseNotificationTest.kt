package no.rensavo.data.playback

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import app.api.StandInClient
import app.database.entity.MediaProgressEntity
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import no.rensavo.stubs.backend.StubBackend
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The media notification of a release, as the app's PlaybackService posts it: the release's title
 * and authors (ReleaseMediaDescriptionAdapter) and its cover, here the placeholder, as the stand-in
 * serves no images.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseNotificationTest {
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

    @Test
    fun theNotificationShowsTheReleaseAndItsCover() {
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
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<out Activity>, intent).setup()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = { notifications.getNotification(PlayerNotificationManager.NOTIFICATION_ID) }
        runUntil { shown()?.getLargeIcon() != null }
        val notification = shown()!!
        assertEquals("Low Tide", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Kari Nordli", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notification.getLargeIcon())
    }
}
