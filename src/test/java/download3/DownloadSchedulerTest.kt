package download3

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.download.NetworkType
import app.download.queue.DownloadQueueHandler
import app.download.queue.QueueResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The unique download work DownloadScheduler enqueues: its network constraint (Wi-Fi only =
 * unmetered) and the strategy change that cancels the pending worker and schedules a new one.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadSchedulerTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private var stopRequests = 0
    private val handler = object : DownloadQueueHandler {
        override suspend fun processDownloadQueue() = QueueResult.COMPLETE
        override fun requestStop() { stopRequests++ }
        override fun pause(url: String) = Unit
        override fun resume(url: String) = Unit
        override fun onDownloadStopped(tag: Any?, url: String) = Unit
        override fun attachListener(listener: downloader.DownloaderListener) = Unit
    }

    /** Its own WorkManager, whatever a scheduler left from an earlier test's app set up meanwhile. */
    @Before
    fun initWorkManager() = Configuration.Builder().setExecutor { it.run() }.build().let {
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, it, WorkManagerTaskExecutor(it.taskExecutor)))
    }

    /** Waits for the scheduler's own thread to enqueue, then lists the unique work. */
    private fun works(done: (List<WorkInfo>) -> Boolean): List<WorkInfo> {
        val deadline = System.currentTimeMillis() + 5000
        while (true) {
            val works = WorkManager.getInstance(context).getWorkInfosForUniqueWork(DownloadScheduler.uniqueWorkName).get()
            if (done(works) || System.currentTimeMillis() > deadline) return works
            Thread.sleep(20)
        }
    }

    /** Read from the stored work spec (off the main thread, as Room wants). */
    private fun requiredNetwork(work: WorkInfo) = Executors.newSingleThreadExecutor().submit<androidx.work.NetworkType> {
        WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.constraints.requiredNetworkType
    }.get()

    @Test
    fun wifiOnlyIsUnmeteredAndAStrategyChangeReplacesThePendingWorker() {
        val scheduler = DownloadScheduler(context, handler, NetworkType.NonMetered)
        val first = works { it.isNotEmpty() }.single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        assertEquals(androidx.work.NetworkType.UNMETERED, requiredNetwork(first))

        // A worker already waiting is kept: scheduling again adds nothing.
        scheduler.scheduleWorker()
        Thread.sleep(200)
        assertEquals(listOf(first.id), works { true }.map { it.id })

        CancelPendingWorkersJob(CoroutineScope(Dispatchers.IO), scheduler).run()
        assertEquals(1, stopRequests)
        scheduler.requiredNetworkType = NetworkType.Connected
        scheduler.scheduleWorker()
        // The cancelled worker is finished, so KEEP lets the new one replace it.
        val next = works { w -> w.any { it.id != first.id } }.single()
        assertEquals(WorkInfo.State.ENQUEUED, next.state)
        assertEquals(androidx.work.NetworkType.CONNECTED, requiredNetwork(next))
    }
}
