package app.analytics

import android.database.sqlite.SQLiteDatabase
import app.di3.AppComponent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.stubs.backend.StubBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * The app's AnalyticsInitializer starts the Amplitude tracker only when the configuration turns
 * tracking on and gives a key; then a favourite reaches Amplitude's event queue (its database) with
 * the release's data, else nothing does.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    private val backend = StubBackend(8080).start()
    private val app = RuntimeEnvironment.getApplication() as BeatApplication
    private val component = app.generatedComponent() as AppComponent

    @After
    fun stop() = backend.stop()

    /** The events Amplitude keeps until it uploads them. */
    private fun queued(): List<JSONObject> {
        val file = app.getDatabasePath("com.amplitude.api").takeIf { it.exists() } ?: return emptyList()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT event FROM events", null).use { c ->
                return generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
            }
        }
    }

    /** The queue of the process-wide Amplitude client, which keeps the database of the app that first started it. */
    private fun clientQueue(): List<JSONObject> {
        val helper = com.amplitude.api.AmplitudeClient::class.java.getDeclaredField("dbHelper")
            .apply { isAccessible = true }.get(com.amplitude.api.Amplitude.getInstance()) as android.database.sqlite.SQLiteOpenHelper
        // The client's own reads and writes hold the helper's lock and close its database when done.
        synchronized(helper) {
            helper.readableDatabase.rawQuery("SELECT event FROM events", null).use { c ->
                return generateSequence { if (c.moveToNext()) JSONObject(c.getString(0)) else null }.toList()
            }
        }
    }

    private fun favouriteQueued(): List<JSONObject> {
        runBlocking {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            // As release details has it when its favourite toggle is pressed.
            component.beatReleaseRepositoryProvider.get().fetchRelease("r1")
        }
        component.eventTrackerProvider.get().logAddToFavorites("r1")
        repeat(100) {
            queued().filter { it.getString("event_type") == "favourite" }.takeIf { it.isNotEmpty() }?.let { return it }
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        return emptyList()
    }

    @Test
    fun withTrackingOnAndAKeyAFavouriteIsQueued() {
        app.getSharedPreferences("remote_config", 0).edit()
            .putBoolean("analytics.eventTrackingEnabled", true).putString("analytics.amplitude.apiKey", "test-key").commit()
        // The app ran its initializers at its start, before the test could set the configuration.
        app.initializers.value.filterIsInstance<AnalyticsInitializer>().single().initialize(app)

        val event = favouriteQueued().single()
        assertEquals("Low Tide", event.getJSONObject("event_properties").getString("release_title"))
    }

    /** The profile loggers (ChangeProfileLogger, ...) send the profile's type; the account's own profile is "owner". */
    @Test
    fun aProfileChangeIsQueuedWithTheProfilesType() {
        app.getSharedPreferences("remote_config", 0).edit()
            .putBoolean("analytics.eventTrackingEnabled", true).putString("analytics.amplitude.apiKey", "test-key").commit()
        app.initializers.value.filterIsInstance<AnalyticsInitializer>().single().initialize(app)
        val profileId = runBlocking {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            component.profileRepositoryProvider.get().fetchAll()
            component.profileRepositoryProvider.get().currentUserId().first()!!
        }

        component.eventTrackerProvider.get().logChangeProfile(profileId)
        val event = (1..200).firstNotNullOfOrNull {
            ShadowLooper.idleMainLooper()
            clientQueue().firstOrNull { it.getString("event_type") == "profile_changed" } ?: null.also { Thread.sleep(50) }
        }
        assertEquals("owner", event!!.getJSONObject("event_properties").getString("profile_type"))
    }

    @Test
    fun byDefaultNothingIsQueued() {
        assertEquals(emptyList<JSONObject>(), favouriteQueued())
    }

    /** A release started from My Books is queued as a play event, the screen its trigger. */
    @Test
    fun aReleasePlayedIsQueuedWithItsTrigger() {
        app.getSharedPreferences("remote_config", 0).edit()
            .putBoolean("analytics.eventTrackingEnabled", true).putString("analytics.amplitude.apiKey", "test-key").commit()
        app.initializers.value.filterIsInstance<AnalyticsInitializer>().single().initialize(app)
        no.rensavo.data.playback.addRawAudioDecoder()
        testsupport.onWorker {
            component.authInteractorProvider.get().login("ada@example.org", "secret1")
            component.beatReleaseRepositoryProvider.get().fetchRelease("r1")
            component.internalPlaybackSourceProvider.get().play("r1", tracking.PlaybackSource.MY_BOOKS_SCREEN)
        }

        val event = (1..200).firstNotNullOfOrNull {
            ShadowLooper.idleMainLooper()
            clientQueue().firstOrNull { it.getString("event_type") == "play" } ?: null.also { Thread.sleep(50) }
        }
        assertEquals("my_books_screen", event!!.getJSONObject("event_properties").getString("playback_trigger"))
        assertEquals("Low Tide", event.getJSONObject("event_properties").getString("release_title"))
    }
}
