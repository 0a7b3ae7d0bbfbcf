/*
 * Checks that crash reports reach the app's own log files and analytics. The first test waits
 * until the app's crash report controller has run its startup on its executor, then calls the
 * default uncaught-exception handler by hand and polls the logs folder for the thread name and
 * message. The second test builds a controller around an empty analytics holder, records one
 * crash, fills the holder, records another, and expects exactly one event.
 */
package app.crashreport

import app.di3.AppComponent
import no.rensavo.BeatApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Crash reports stay on the device: the crash reporter the app starts writes them to its log files. */
@RunWith(RobolectricTestRunner::class)
class CrashReportTest {
    @Test
    fun anUncaughtExceptionEndsInTheAppsLogFiles() {
        val app = RuntimeEnvironment.getApplication() as BeatApplication
        // The reporter starts on its controller's executor; once that has run, its handler is installed.
        (app.generatedComponent() as AppComponent).crashReportControllerProvider.get().executor.submit {}.get()

        // The handler is called directly with a named thread, so nothing is actually thrown and
        // the test thread survives.
        Thread.getDefaultUncaughtExceptionHandler()!!
            .uncaughtException(Thread("player-thread"), IllegalStateException("crash seen by the test"))

        val logs = java.io.File(app.filesDir, "logs")
        fun logged() = logs.listFiles().orEmpty().map { it.readText() }.any {
            "Uncaught exception in thread player-thread" in it && "IllegalStateException: crash seen by the test" in it
        }
        // Polls up to 100 times, 50 ms apart (about 5 s), since the log may be written after the
        // handler returns.
        repeat(100) { if (!logged()) Thread.sleep(50) }
        assertTrue(logged())
    }

    @Test
    fun aCrashReachesAnalyticsOnlyOnceAnalyticsIsThere() {
        val analytics = app.components.ReleaseStyle<app.analytics.AnalyticsClient>()
        val controller = app.crashreport.common.CrashReportController(CrashReporterCore(analytics))
        val events = mutableListOf<String>()
        controller.record(Thread.currentThread(), IllegalStateException("before analytics"))
        analytics.set(app.analytics.AnalyticsClient { name, _ -> events += name })
        controller.record(Thread.currentThread(), IllegalStateException("with analytics"))
        // One event in total: the crash recorded before the client was set produced none.
        assertEquals(listOf("_ae"), events)
    }
}
