/*
 * Downloads a url into a local file, resuming from the file's current length with an HTTP Range
 * request, and reports each outcome as a DownloadEvent through the dispatcher. download drives
 * downloadWithResume, which picks the request, reads the status and content length, and hands a
 * DataBounds to performDownload and transferStream for the byte copy. A stop is requested through
 * the shared activeDownloads map. cancel polls it before the request, after the response and
 * around every chunk, and throws DownloadCancelledException, which download turns into a Cancelled
 * or Paused event. Other failures become a Failed event carrying a DownloadError, and coroutine
 * cancellation is reported as Paused and rethrown.
 */
package download

import app.useractions.RatingPatchLogMessage
import app.useractions.RatingSkipLogMessage
import app.useractions.ReleaseGroupLogMessage
import app.useractions.SigningLogMessage
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.security.GeneralSecurityException
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo
import sdk.logging.logVerbose
import sdk.logging.logWarn

class DownloadHandler(
    private val downloadStateDispatcher: DownloadStateDispatcher,
    private val downloadClient: DownloadClient,
) {
    /**
     * Keyed by url. A key's presence asks the running download of that url to stop, and its value
     * says whether the partial file is deleted (true, Cancelled) or kept (false, Paused). This
     * class never adds entries; it only removes them in cancel, on failure or on coroutine
     * cancellation.
     */
    internal val activeDownloads = ConcurrentHashMap<String, Boolean>()

    suspend fun download(
        url: String,
        downloadFile: File,
        chunkListenerFactory: ChunkListener.Factory? = null,
        downloadId: Any? = null,
    ) {
        try {
            downloadStateDispatcher.dispatch(DownloadEvent.Started(url, downloadId))
            // The progress callback only forwards transferStream's percent and byte counts to the
            // dispatcher.
            downloadWithResume(url, downloadFile, chunkListenerFactory) { progress, bytesRead, totalBytes ->
                downloadStateDispatcher.updateProgress(
                    url = url,
                    progress = progress,
                    bytesRead = bytesRead,
                    totalBytesRead = totalBytes,
                )
            }
            // Also reached when nothing was written, for example when the server reports no bytes
            // left, so Completed does not imply a transfer happened.
            downloadStateDispatcher.dispatch(DownloadEvent.Completed(url))
        } catch (e: Throwable) {
            when (e) {
                is CancellationException -> {
                    // The caller was cancelled: the url is let go and its partial file kept, as
                    // for a pause.
                    activeDownloads.remove(url)
                    downloadStateDispatcher.dispatch(DownloadEvent.Paused(url))
                    throw e
                }
                is DownloadCancelledException -> {
                    if (e.deleteFile) {
                        // A failing delete is only logged; Cancelled is still dispatched.
                        runCatching {
                            if (downloadFile.exists()) {
                                downloadFile.delete()
                            }
                        }.onFailure {
                            logErrorWithThrowable(it) { CleanupFailedMessage() }
                        }.onSuccess {
                            logDebug(CleanupDoneMessage)
                        }
                        logDebug(CancelledLog)
                        downloadStateDispatcher.dispatch(DownloadEvent.Cancelled(url))
                    } else {
                        logDebug(PausedLog)
                        downloadStateDispatcher.dispatch(DownloadEvent.Paused(url))
                    }
                }

                else -> {
                    // The branch order matters. IllegalStateException covers a missing or unknown
                    // content length. DownloadException wraps local file errors, and a plain
                    // IOException, including a failed read of the response stream, counts as a
                    // network failure. For example, a 401 gives UNAUTHORIZED and a 500 gives
                    // SERVER_RESPONSE_FAILURE.
                    val errorAsEnum = when (e) {
                        is IllegalStateException -> DownloadError.CONTENT_UNAVAILABLE
                        is DownloadException -> DownloadError.FILE_IO_FAILURE
                        is IOException -> DownloadError.NETWORK_FAILURE
                        is HttpException -> if (e.code() == 401) {
                            DownloadError.UNAUTHORIZED
                        } else {
                            DownloadError.SERVER_RESPONSE_FAILURE
                        }

                        is GeneralSecurityException -> DownloadError.CRYPTO_FAILURE
                        else -> DownloadError.UNKNOWN
                    }
                    // Removing the entry keeps a pending stop request from ending the next attempt
                    // at this url.
                    activeDownloads.remove(url)
                    logErrorWithThrowable(e) { "Download error for item $url" }
                    downloadStateDispatcher.dispatch(DownloadEvent.Failed(url, errorAsEnum, e))
                }
            }
        }
    }

    @Throws(DownloadException::class, IOException::class)
    private suspend fun downloadWithResume(
        url: String,
        downloadFile: File,
        chunkListenerFactory: ChunkListener.Factory?,
        onProgress: ((progress: Int, bytesRead: Long, totalBytes: Long) -> Unit)?,
    ): File {
        logInfo(SigningLogMessage(url))
        // A stop already pending for this url ends the download before any request is sent.
        cancel(url)
        val fileExists = downloadFile.exists()
        // The local length picks the request. With a 1000-byte file the header is "bytes=1000-"; a
        // missing or empty file gets a plain request.
        val localFileSizeInBytes = if (fileExists) {
            downloadFile.length()
        } else {
            0L
        }
        if (fileExists) {
            logDebug(FileExistsMessage(localFileSizeInBytes))
        } else {
            logDebug(FileMissingMessage)
        }
        // A partially downloaded file is resumed with a Range request
        val response: Response<ResponseBody> = if (localFileSizeInBytes <= 0) {
            downloadClient.download(url)
        } else {
            downloadClient.downloadRange(
                url = url,
                range = "bytes=$localFileSizeInBytes-",
            )
        }
        logDebug(ReleaseGroupLogMessage(localFileSizeInBytes))
        // Nothing else would close this body if the check throws here, so it is closed before
        // rethrowing.
        try {
            cancel(url)
        } catch (e: Throwable) {
            response.body()?.close()
            throw e
        }

        // Null when the response has no body; 0 means the server has nothing more to send.
        val bodyContentLength = response.body()?.contentLength()
        logDebug(RatingSkipLogMessage(bodyContentLength))
        val downloadResult = when (bodyContentLength) {
            // This is checked before the status code, so an empty body ends as Unchanged whatever
            // the status.
            0L -> {
                logWarn(NoContentLeftMessage)
                DownloadResult.Unchanged
            }

            else -> {
                // 416 means the requested offset lies at or past the end of the server's content,
                // so the local file is kept as complete rather than treated as an error.
                if (response.raw().code == 416) {
                    logWarn(OffsetOutOfRangeMessage)
                    DownloadResult.Unchanged
                } else if (!response.raw().isSuccessful) {
                    throw HttpException(response)
                } else {
                    val contentLength: Long = bodyContentLength
                        ?: throw IllegalStateException("No content available to download")
                    when {
                        // -1 is OkHttp's value for an unknown length, which this code does not
                        // download.
                        contentLength == -1L -> throw IllegalStateException(
                            "No content available to download",
                        )

                        response.raw().code == 206 -> {
                            logDebug(ContinuingDownloadMessage)
                            // A header such as "bytes 1000-1499/1500" yields start 1000, end 1499
                            // and total 1500.
                            val p = Pattern.compile("bytes ([0-9]*)-([0-9]*)/([0-9]*)")
                            val m = p.matcher(response.raw().headers["Content-Range"].toString())
                            val dataBounds = if (m.find()) {
                                DataBounds(
                                    startingByte = m.group(1)?.toLong() ?: 0L,
                                    endingByte = m.group(2)?.toLong() ?: 0L,
                                    totalBytes = m.group(3)?.toLong() ?: 0L,
                                )
                            } else {
                                // Without a usable header the range is derived from local data. A
                                // local length of 1000 and a contentLength of 500 give start 1000,
                                // end 1499 and total 1500.
                                DataBounds(
                                    startingByte = localFileSizeInBytes,
                                    endingByte = localFileSizeInBytes + contentLength - 1,
                                    totalBytes = localFileSizeInBytes + contentLength,
                                )
                            }
                            DownloadResult.Success(dataBounds)
                        }

                        // A 200 carries the whole file. If it is no larger than the local file,
                        // the local file is kept.
                        response.raw().code == 200 && contentLength <= localFileSizeInBytes -> {
                            logInfo(AlreadyLoadedMessage)
                            DownloadResult.Unchanged
                        }

                        else -> {
                            // The server sent the whole file, so any partial file is replaced
                            logDebug(NewDownloadMessage)
                            // A Range request answered with a full body means the server ignored
                            // the range.
                            if (localFileSizeInBytes > 0) {
                                logError(NoRangeSupportMessage)
                            }
                            if (downloadFile.exists()) {
                                logDebug(RemoveExistingFileMessage)
                                downloadFile.delete()
                            }
                            // Writing restarts at byte 0. Here endingByte equals contentLength,
                            // and it is only used in the debug log.
                            DownloadResult.Success(
                                DataBounds(
                                    startingByte = 0L,
                                    endingByte = contentLength,
                                    totalBytes = contentLength,
                                ),
                            )
                        }
                    }
                }
            }
        }

        when (downloadResult) {
            is DownloadResult.Success -> performDownload(
                dataBounds = downloadResult.dataBounds,
                response = response,
                url = url,
                downloadFile = downloadFile,
                chunkListenerFactory = chunkListenerFactory,
                onProgress = onProgress,
            )

            // performDownload is skipped, so the body is closed here.
            DownloadResult.Unchanged -> {
                response.body()?.close()
                logVerbose(SkipDownloadMessage)
            }
        }
        return downloadFile
    }

    @Throws(DownloadException::class, IOException::class)
    private suspend fun performDownload(
        dataBounds: DataBounds,
        response: Response<ResponseBody>,
        url: String,
        downloadFile: File,
        chunkListenerFactory: ChunkListener.Factory?,
        onProgress: ((progress: Int, bytesRead: Long, totalBytes: Long) -> Unit)?,
    ) {
        logDebug {
            "Getting " +
                "range from ${dataBounds.startingByte} to " +
                "${dataBounds.endingByte} of " +
                "${dataBounds.totalBytes} bytes"
        }

        val body = response.body()
        // Returns without writing anything, and download still reports Completed.
        if (body == null) {
            logWarn(EmptyLog)
            return
        }
        try {
            // Appends when resuming so new bytes follow the existing ones, and truncates when
            // starting from 0.
            FileOutputStream(
                downloadFile,
                dataBounds.startingByte > 0,
            ).use { sink ->
                transferStream(dataBounds, body, url, sink, chunkListenerFactory, onProgress)
            }
            logInfo(CompleteLog)
        } catch (e: FileNotFoundException) {
            throw DownloadException(e)
        }
    }

    @Throws(DownloadException::class, IOException::class)
    private suspend fun transferStream(
        dataBounds: DataBounds,
        body: ResponseBody,
        url: String,
        sink: FileOutputStream,
        chunkListenerFactory: ChunkListener.Factory?,
        onProgress: ((progress: Int, bytesRead: Long, totalBytes: Long) -> Unit)?,
    ) {
        // This is the starting percent. Start 1000 of total 1500 gives 66.
        var lastPercent =
            (100 * dataBounds.startingByte / dataBounds.totalBytes).toInt()
        onProgress?.invoke(
            lastPercent,
            dataBounds.startingByte,
            dataBounds.totalBytes,
        )
        // The listener is told the offset at which its chunks begin.
        val chunkListener = chunkListenerFactory?.create(dataBounds.startingByte)
        var bytesRead = dataBounds.startingByte
        val buffer = ByteArray(65536)
        body.source().use { input ->
            var read = input.read(buffer)
            while (read != -1) {
                // A stop noticed here drops the chunk just read, so the file ends at the last
                // written chunk, which is where the next resume begins.
                cancel(url)
                bytesRead += read
                // The callback fires only when the whole percent rises, at most about 100 times.
                // For example, 1065 of 1500 bytes gives 71.
                val newProgress = ((bytesRead * 100) / dataBounds.totalBytes).toInt()
                if (newProgress > lastPercent) {
                    lastPercent = newProgress
                    onProgress?.invoke(
                        lastPercent,
                        bytesRead,
                        dataBounds.totalBytes,
                    )
                }
                // Only the first read bytes of the buffer are valid, and the next read overwrites
                // them, so the listener must use them before returning.
                chunkListener?.onChunk(read, buffer)
                try {
                    sink.write(buffer, 0, read)
                } catch (e: IOException) {
                    throw DownloadException(e)
                }
                // Checking again after the write catches a stop without waiting on the next
                // network read.
                cancel(url)
                read = input.read(buffer)
            }
        }
    }

    // Throws if the download was stopped; the stored flag tells whether the file should be deleted
    suspend fun cancel(url: String) {
        // The local name is misleading: it only records whether a stop was requested. The delete
        // decision comes from the removed value.
        val deleteFile = activeDownloads.containsKey(url)
        if (deleteFile) {
            logInfo(RatingPatchLogMessage(url))
            throw DownloadCancelledException(
                deleteFile = activeDownloads.remove(url) ?: false,
            )
        } else {
            // With no stop requested, ensureActive throws CancellationException only if the
            // coroutine was cancelled, and download reports that as Paused.
            coroutineContext.ensureActive()
        }
    }

    /**
     * Carries the stored flag from activeDownloads so download can choose between Cancelled and
     * Paused.
     */
    private class DownloadCancelledException(val deleteFile: Boolean) :
        Exception("Download cancelled")

    /**
     * Separates local file failures from network IOExceptions when download maps errors.
     */
    private class DownloadException(cause: Throwable) : Exception(cause)

    /**
     * Unchanged leaves the file as it is; Success carries the byte range to write.
     */
    private sealed class DownloadResult {
        object Unchanged : DownloadResult()

        data class Success(val dataBounds: DataBounds) : DownloadResult()
    }

    /**
     * Offsets within the full file. Only startingByte and totalBytes drive the writing and
     * progress; endingByte is only logged.
     */
    private data class DataBounds(
        val startingByte: Long,
        val endingByte: Long,
        val totalBytes: Long,
    )

    /**
     * Each log message object implements () -> String, so it can be passed wherever the logging
     * calls take a message supplier.
     */
    private object CancelledLog : () -> String {
        override fun invoke(): String = "Active download cancelled"
    }

    private object PausedLog : () -> String {
        override fun invoke(): String = "Active download paused"
    }

    private object CompleteLog : () -> String {
        override fun invoke(): String = "Download complete"
    }

    private object EmptyLog : () -> String {
        override fun invoke(): String = "Nothing to download"
    }
}
