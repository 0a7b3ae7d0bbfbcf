/*
 * Tests ProfileLocalDataSource on the database that the app's DatabaseModule builds, under
 * Robolectric. A stored profile is observed by its user id, and a null id gives a flow of a single
 * null.
 */
package user

import app.database.entity.UserProfileEntity
import app.store.SessionStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import no.rensavo.data.common.db.DatabaseModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** ProfileLocalDataSource over the BeatDatabase the app builds. */
@RunWith(RobolectricTestRunner::class)
class ProfileLocalDataSourceTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideBeatDatabase(context)
    private val source = ProfileLocalDataSource(db, SessionStore(context))

    @After
    fun close() = db.close()

    @Test
    fun observesTheStoredProfileByUserIdAndANullIdAsOneNull() = runBlocking {
        // Stored with referenceId 0; the assertion below expects it back from the database with
        // referenceId 1.
        val profile = UserProfileEntity(0, "u1", "Ann", "Lee", null, "adult", "m1", null, null, null)
        source.userProfileDao.replaceUserProfiles(listOf(profile))

        assertEquals(profile.copy(referenceId = 1), source.observeProfile("u1").first())
        // toList returns only once the flow completes, so the null-id flow must emit one null and
        // then end.
        assertEquals(listOf(null), source.observeProfile(null).toList())
    }
}
