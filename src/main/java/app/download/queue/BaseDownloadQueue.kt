/*
 * Adapts a Downloader and DownloadQueue storage into queue operations. pause and resume either act
 * on a live download or only rewrite the stored state. downloadAndAwait turns one download into a
 * suspending call. It registers a one-shot DownloadObserver, starts the download, and on the first
 * terminal callback for that URL does three things: it clears the URL from the shared activeUrls
 * and pendingUrls sets, records the outcome in storage, and resumes the caller. pendingUrls holds
 * URLs that resume asked for, and the cancel callback reads that set.
 */
package app.download.queue

import app.download.core.DownloadObserver
import app.download.core.Downloader
import app.download.queue.api.DownloadQueue
import app.download.storage.DownloadStorage
import download.DownloadError
import download2.DownloadTarget
import java.util.Collections
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import sdk.logging.logErrorWithThrowable

/**
 * Base download queue class, implements shared logic for concrete implementations.
 */
abstract class BaseDownloadQueue(
    protected val downloader: Downloader,
    protected val queueStorage: DownloadQueue,
    protected val pathResolver: DownloadStorage?
) : DownloadQueueHandler {

    /**
     * URLs treated as live, together with downloader.urls(); Collections.synchronizedSet makes
     * each single add, remove or contains atomic.
     */
    protected val activeUrls: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())
    /**
     * URLs that resume was called for; every terminal callback clears the entry, and onCancelled
     * uses a successful removal to decide whether to call downloader.cancel again.
     */
    protected val pendingUrls: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

    override fun onDownloadStopped(tag: Any?, url: String) {
        queueStorage.markStopped(url)
        pendingUrls.remove(url)
    }

    override fun attachListener(listener: downloader.DownloaderListener) = downloader.addListener(ListenerObserver(listener))

    final override fun pause(url: String) {
        // A live URL is paused through the downloader, whose onPaused callback then records the
        // state; an idle URL is marked paused in storage directly, with downloader.fileFor(url)
        // passed where the tag goes.
        if (url in downloader.urls() || activeUrls.contains(url)) {
            downloader.pause(url)
        } else {
            queueStorage.markPaused(downloader.fileFor(url), url)
        }
    }

    final override fun resume(url: String) {
        // Added before the branch so that, for a live URL, onCancelled already finds the entry
        // when the cancel below reports back.
        pendingUrls.add(url)
        if (url in downloader.urls() || activeUrls.contains(url)) {
            // A live download is cancelled rather than resumed, so its awaiting downloadAndAwait
            // completes with false.
            downloader.cancel(url)
        } else {
            queueStorage.markPending(downloader.fileFor(url), url)
        }
    }

    /**
     * Returns the result of markFailed when the download errors, and false for completion,
     * cancellation, skip, pause, or a download() call that throws.
     */
    protected suspend fun downloadAndAwait(item: DownloadTarget): Boolean = suspendCancellableCoroutine { continuation ->

        fun finish(listener: DownloadObserver, isLimitExceeded: Boolean) {
            downloader.removeListener(listener)
            // A callback and the failure branch can both reach finish, and resuming a continuation
            // a second time throws, so only the first call resumes.
            if (continuation.isCompleted.not()) {
                continuation.resume(isLimitExceeded)
            }
        }

        val callback = object : DownloadObserver {

            override fun onError(url: String, tag: Any?, failureReason: DownloadError, cause: Throwable) {
                // The observer receives events for every URL, so each handler ignores other items.
                if (url == item.url) {
                    pendingUrls.remove(url)
                    activeUrls.remove(url)
                    // This is the only path that can make downloadAndAwait return true.
                    val isLimitExceeded = queueStorage.markFailed(
                        url = url,
                        tag = tag,
                        failureReason = failureReason,
                        cause = cause
                    )
                    finish(this, isLimitExceeded)
                }
            }

            // Progress is not terminal, so it neither clears state nor resumes.
            override fun onProgress(url: String, tag: Any?, percent: Int, bytesRead: Long, totalBytes: Long) {
            }

            override fun onCompleted(tag: Any?, url: String) {
                if (url == item.url) {
                    pendingUrls.remove(url)
                    activeUrls.remove(url)
                    queueStorage.markCompleted(tag, url)
                    finish(this, false)
                }
            }

            // Cancellation resumes the continuation with false.
            override fun onCancelled(url: String) {
                if (url == item.url) {
                    // remove returns true only when the URL was still in pendingUrls, as resume
                    // leaves it.
                    if (pendingUrls.remove(url))
                        downloader.cancel(url)
                    activeUrls.remove(url)
                    finish(this, false)
                }
            }

            override fun onSkipped(tag: Any?, url: String) {
                if (url == item.url) {
                    pendingUrls.remove(url)
                    activeUrls.remove(url)
                    // A skipped item is put back to pending in storage rather than marked failed.
                    queueStorage.markPending(tag, url)
                    finish(this, false)
                }
            }

            override fun onPaused(tag: Any?, url: String) {
                if (url == item.url) {
                    pendingUrls.remove(url)
                    activeUrls.remove(url)
                    queueStorage.markPaused(tag, url)
                    finish(this, false)
                }
            }
        }
        // If the awaiting coroutine is cancelled, the observer is detached so it stops reacting to
        // this URL.
        continuation.invokeOnCancellation {
            downloader.removeListener(callback)
        }
        // Registered before download() so that a callback fired during that call is not missed.
        downloader.addListener(callback)
        runCatching {
            downloader.download(
                url = item.url,
                file = item.file,
                entry = pathResolver?.entryFor(item.tag, item.url),
                tag = item.tag
            )
        }.onFailure { err ->
            this.logErrorWithThrowable(err) { "Unable to process download queue item" }
            // A throwing download() still detaches the observer and yields false instead of
            // propagating the error.
            finish(callback, false)
        }
    }
}
