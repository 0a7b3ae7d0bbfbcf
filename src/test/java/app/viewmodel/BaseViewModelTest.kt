/*
 * Drives BaseViewModel through a subclass that exposes publishResult. Published errors map to a
 * ViewError in resultData, and launchIfNotActive skips a launch while the JobHolder's job is still
 * running.
 */
package app.viewmodel

import Cc.AuthUser
import app.coroutines.JobHolder
import app.error.NetworkError2
import app.error.OfflineError
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import no.rensavo.presentation.common.error.ViewError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class BaseViewModelTest {

    private class TestViewModel : BaseViewModel() {
        suspend fun publish(error: AuthUser) = publishResult(error)
    }

    @Test
    fun mapsNetworkOfflineAndOtherErrors() = runBlocking {
        val vm = TestViewModel()

        vm.publish(OfflineError())
        ShadowLooper.idleMainLooper()
        // resultData is read only after the main looper runs its queued work; an OfflineError
        // leaves it null.
        assertNull(vm.resultData.value)

        vm.publish(NetworkError2("down", null))
        ShadowLooper.idleMainLooper()
        assertEquals(ViewError.NETWORK_FAILURE, vm.resultData.value)

        vm.publish(AuthUser("boom"))
        ShadowLooper.idleMainLooper()
        assertEquals(ViewError.GENERIC, vm.resultData.value)
    }

    @Test
    fun launchIfNotActiveDropsCallsWhileTheJobRuns() = runBlocking {
        val vm = TestViewModel()
        val holder = JobHolder()
        val gate = CompletableDeferred<Unit>()
        var runs = 0

        vm.launchIfNotActive(holder, Dispatchers.IO) { runs++; gate.await() }
        // The first job is still suspended on gate, so this call is dropped and runs stays 1.
        vm.launchIfNotActive(holder, Dispatchers.IO) { runs++ }
        gate.complete(Unit)
        holder.get()!!.join()
        // After join the held job has finished, so this launch runs and brings runs to 2.
        vm.launchIfNotActive(holder, Dispatchers.IO) { runs++ }
        holder.get()!!.join()

        assertEquals(2, runs)
    }
}
