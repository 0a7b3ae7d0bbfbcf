/*
 * Checks the media notification of a release while the app runs against a backend started on a
 * fixed port. Each test instance starts its own backend as a field. @After closes the app first
 * and only then stops the backend.
 */
package no.rensavo.data.playback

import android.app.Notification
import android.app.NotificationManager
import app.di3.AppComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import no.rensavo.stubs.backend.StubBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.*

/**
 * The media notification of a release, as the app's PlaybackService posts it: the release's title
 * and authors (ReleaseMediaDescriptionAdapter) and its cover (the placeholder image the stand-in
 * serves).
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseNotificationTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication()
    private val component = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    @After
    fun stop() { closeApp(); backend.stop() }

    @Test
    fun theNotificationShowsTheReleaseAndItsCover() {
        addRawAudioDecoder()
        playedElsewhere(backend, "r1")
        launchController()

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // This is a lambda, so each call reads whatever notification is posted under
        // NOTIFICATION_ID at that moment.
        val shown = { notifications.getNotification(PlayerNotificationManager.NOTIFICATION_ID) }
        // The wait is on the large icon rather than on the notification appearing, since the cover
        // is what must be present. Title and text are then read from the same notification.
        runUntil { shown()?.getLargeIcon() != null }
        val notification = shown()!!
        assertEquals("Low Tide", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Kari Nordli", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertNotNull(notification.getLargeIcon())
    }
}
