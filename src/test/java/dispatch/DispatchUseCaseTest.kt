/*
 * Runs DispatchUseCase against a ReportUploader over the app's database and an ApiClient whose
 * sendReport succeeds only while backendUp is set. A failed send returns ERROR and leaves both
 * saved reports stored. A later run returns SUCCESS, posts them in ascending time order and
 * empties the store.
 */
package dispatch

import app.apiclient.ApiClient
import app.model.Report
import app.result.Result
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import outcome.DispatchResult
import providers.DispatcherProvider
import upload.ReportUploader

/** The stored reports are removed only once the backend took them; a failure keeps them for the next run. */
@RunWith(RobolectricTestRunner::class)
class DispatchUseCaseTest {
    private var backendUp = false
    private val posted = mutableListOf<String>()
    /**
     * A dynamic Proxy implements every ApiClient method by throwing, so any call other than the
     * overridden sendReport fails the test.
     */
    private val api = object : ApiClient by (java.lang.reflect.Proxy.newProxyInstance(
        ApiClient::class.java.classLoader, arrayOf(ApiClient::class.java)) { _, _, _ -> error("unused") } as ApiClient) {
        override fun sendReport(report: Report?): Result<Unit> =
            if (backendUp) Result.Success(Unit).also { posted += report!!.entityId } else Result.Error(Cc.AuthUser("offline"))
    }
    private val repository = ReportUploader(DispatcherProvider().provideDatabase(RuntimeEnvironment.getApplication()).reportDao())

    private fun report(id: String, time: Long) =
        Report("pause", 1, time, "u1", null, false, "track", id, 1f, 0, 5, 60, 5, null, null, time, null, false, null)

    @Test
    fun aFailedPostKeepsTheReportsAndTheNextRunSendsThemOldestFirst() = runBlocking {
        // t2 is saved first with the later time, so the expected t1, t2 order can only come from
        // ordering by time, not by insertion.
        repository.save(report("t2", 2000))
        repository.save(report("t1", 1000))

        assertEquals(DispatchResult.ERROR, DispatchUseCase(repository, api).dispatch())
        assertEquals(2, repository.getReports().size)

        backendUp = true
        assertEquals(DispatchResult.SUCCESS, DispatchUseCase(repository, api).dispatch())
        assertEquals(listOf("t1", "t2"), posted)
        assertEquals(0, repository.getReports().size)
    }
}
