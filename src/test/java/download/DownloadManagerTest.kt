/*
 * Exercises DownloadManager against a StubBackend through the app's OkHttp and Retrofit setup. It
 * covers resuming a partial file by range, keeping a complete file, pause, cancel, caller
 * cancellation and rejected signatures, plus a ParallelDownloadQueueHandler draining a two-item
 * queue. An interceptor adds the bearer token once signedUrl has logged in, and it can strip
 * Content-Range from replies. Every DownloadListener callback appends a line to events, which the
 * tests then compare.
 */
package download

import app.download.core.Downloader
import app.download.queue.ParallelDownloadQueueHandler
import app.download.queue.QueueResult
import app.download.queue.api.DownloadQueue
import app.media.model.DownloadItem
import app.playback.RetrofitServiceProvider
import download2.DownloadTarget
import config.ServiceConfiguration
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.NetworkModule
import no.rensavo.stubs.backend.StubBackend
import okhttp3.Authenticator
import okhttp3.Interceptor
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import stream.StreamRequest

/**
 * DownloadManager + DownloadHandler + StateDispatcher fetching a signed stream file from the
 * stand-in backend through the app's DownloadClient.
 */
class DownloadManagerTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val backend = StubBackend().start()
    private val network = NetworkModule()
    private var token: String? = null
    private var dropContentRange = false
    /**
     * token and dropContentRange are read on each call, so changing either mid-test affects every
     * later request through this client, including Retrofit's.
     */
    private val client = network.createClient(
        Interceptor { chain -> chain.proceed(chain.request().newBuilder().apply { token?.let { header("Authorization", "Bearer $it") } }.build())
            .let { if (dropContentRange) it.newBuilder().removeHeader("Content-Range").build() else it } },
        Authenticator.NONE
    )
    private val retrofit = RetrofitServiceProvider(network, { client }, { network.createMoshi() }, { ServiceConfiguration(backend.baseUrl) }).get()!!
    private val dispatcher = StateDispatcher()
    private val handler = DownloadHandler(dispatcher, retrofit.create(DownloadClient::class.java))
    /**
     * The last argument is given each url; this one accepts any url that starts with http.
     */
    private val manager = DownloadManager(handler, dispatcher) { it.startsWith("http") }
    /**
     * A synchronized list, so appends from callbacks on other threads do not race with reads on
     * the test thread.
     */
    private val events: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())

    init {
        manager.addListener(object : DownloadListener {
            override fun onStarted(url: String) { events += "started" }
            override fun onProgress(url: String, state: Any?, percent: Int, downloaded: Long, total: Long) { events += "progress $percent $downloaded/$total" }
            override fun onCompleted(state: Any?, url: String) { events += "completed $state" }
            override fun onCancelled(state: Any?, url: String) { events += "cancelled $state" }
            override fun onPaused(state: Any?, url: String) { events += "paused $state" }
            override fun onFailed(url: String, state: Any?, message: DownloadError, cause: Throwable) { events += "failed $message" }
        })
    }

    @After
    fun stop() = backend.stop()

    /**
     * Logs in to get the token that the interceptor then sends, and asks the stream API for the
     * offline wav stream of t1, whose url carries a query string.
     */
    private fun signedUrl(): String = runBlocking {
        token = retrofit.create(sdk.api.AuthApi::class.java)
            .loginWithPassword("password", "ada@example.org", "secret1", "rensavo-android", "local-secret").body()!!.accessToken
        retrofit.create(sdk.api.StreamApi::class.java).getStream(StreamRequest.OFFLINE, "t1", "wav").body()!!.stream.url
    }

    @Test
    fun partialFileIsResumedByRangeAndACompleteOneIsKept() = runBlocking {
        val url = signedUrl()
        // The whole file is fetched directly with the same client for comparison, and its first
        // 1000 bytes become the partial download.
        val whole = client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        val file = tmp.newFile("t1.wav").apply { writeBytes(whole.copyOf(1000)) }

        manager.download(url, file, DownloadConfig(), "t1")
        assertArrayEquals(whole, file.readBytes())
        // Progress starts at the resume offset, not at 0.
        assertEquals("progress ${100 * 1000 / whole.size} 1000/${whole.size}", events[1])
        assertEquals("completed t1", events.last())

        // Nothing left to fetch: the server answers 416 and the file stays as it is.
        events.clear()
        manager.download(url, file, DownloadConfig(), "t1")
        assertArrayEquals(whole, file.readBytes())
        assertEquals(listOf("started", "completed t1"), events)
    }

    @Test
    fun aRangeReplyWithoutContentRangeStillAppendsToThePartialFile() = runBlocking {
        val url = signedUrl()
        val whole = client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes()
        val file = tmp.newFile("t1.wav").apply { writeBytes(whole.copyOf(1000)) }
        // Set only after the whole file was read, so the range reply to download is the only one
        // stripped of Content-Range.
        dropContentRange = true
        manager.download(url, file, DownloadConfig(), "t1")
        assertArrayEquals(whole, file.readBytes())
        assertEquals("completed t1", events.last())
    }

    @Test
    fun pauseKeepsTheFileCancelDeletesItAndErrorsAreClassified() = runBlocking {
        val url = signedUrl()
        // A stop asked for while the url is not active is ignored.
        manager.cancel(url)
        val paused = tmp.newFile("paused.wav")
        // Pausing from the chunk callback stops the transfer partway, and the bytes already
        // written must stay on disk.
        manager.download(url, paused, DownloadConfig { object : ChunkListener {
            override fun onChunk(length: Int, buffer: ByteArray) = manager.pause(url)
        } }, "t1")
        assertEquals("paused t1", events.last())
        assertTrue(paused.length() > 0)

        val cancelled = tmp.newFile("cancelled.wav")
        // The same pattern with cancel: the manager must delete the partial file and drop the url
        // from activeUrls.
        manager.download(url, cancelled, DownloadConfig { object : ChunkListener {
            override fun onChunk(length: Int, buffer: ByteArray) = manager.cancel(url)
        } }, "t1")
        assertEquals("cancelled t1", events.last())
        assertFalse(cancelled.exists())
        assertFalse(manager.activeUrls.contains(url))

        // A cancelled caller lets the url go and keeps its partial file, as a pause does.
        val stopped = tmp.newFile("stopped.wav")
        // coroutineContext here belongs to the launched coroutine, so cancel stops only that child
        // while join waits for it.
        launch { manager.download(url, stopped, DownloadConfig { object : ChunkListener {
            override fun onChunk(length: Int, buffer: ByteArray) = coroutineContext.cancel()
        } }, "t1") }.join()
        assertEquals("paused t1", events.last())
        assertTrue(stopped.length() > 0)
        assertFalse(manager.activeUrls.contains(url))

        // The path is kept but the query is replaced, so the server refuses the url and the tag
        // passed is null.
        manager.download(url.substringBefore('?') + "?sig=forged", tmp.newFile("forged.wav"), DownloadConfig(), null)
        assertEquals("failed SERVER_RESPONSE_FAILURE", events.last())
    }

    @Test
    fun queueDownloadsEveryItemAndAsksForARetryWhenTheQueueSaysSo() = runBlocking {
        val url = signedUrl()
        val forged = url.substringBefore('?') + "?sig=forged"
        // Two targets: the signed url saved to q0.wav and a forged copy saved to q1.wav, each
        // tagged with a DownloadItem whose trackId the completed mark reads.
        val items = ArrayDeque(listOf(url, forged).mapIndexed { i, u ->
            DownloadTarget(u, tmp.newFile("q$i.wav"), DownloadItem("u1", "r1", "t1", u)) })
        val marks: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
        val queue = object : DownloadQueue {
            override fun poll() = synchronized(items) { items.removeFirstOrNull() }
            override fun markStopped(url: String) { marks += "stopped" }
            override fun markPaused(tag: Any?, url: String) { marks += "paused" }
            override fun markPending(tag: Any?, url: String) { marks += "pending" }
            // Returning true is the queue asking for a retry, which the test expects to see as
            // QueueResult.RETRY.
            override fun markFailed(url: String, tag: Any?, failureReason: DownloadError, cause: Throwable): Boolean {
                marks += "failed $failureReason"
                return true
            }
            override fun markCompleted(tag: Any?, url: String) { marks += "completed ${(tag as DownloadItem).trackId}" }
        }
        // The marks are compared as a set because the two items may finish in either order.
        val handler = ParallelDownloadQueueHandler(Downloader(manager), queue, { _, _ -> null }, 2)

        assertEquals(QueueResult.RETRY, handler.processDownloadQueue())
        assertEquals(setOf("completed t1", "failed SERVER_RESPONSE_FAILURE"), marks.toSet())
        // q0.wav must end up with the full length of the signed file.
        assertEquals(client.newCall(Request.Builder().url(url).build()).execute().body!!.bytes().size.toLong(), tmp.root.resolve("q0.wav").length())
    }
}
