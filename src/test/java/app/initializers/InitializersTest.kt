package app.initializers

import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The start-up steps the app runs at its start, in the order their priorities give (lowest first). */
@RunWith(RobolectricTestRunner::class)
class InitializersTest {
    @Test
    fun theAppsInitializersRunInPriorityOrder() {
        val app = RuntimeEnvironment.getApplication() as BeatApplication
        assertEquals(listOf("AppDependencyInitializer", "ReportPlayerBroker", "OneSignalInitializer", "LegacyDataRemoverInitializer", "ProgressTrackerInitializer",
            "UserActionsInitializer", "AnalyticsInitializer"),
            app.initializers.value.sortedWith(InitializerComparator()).map { it.javaClass.simpleName })
    }
}
