package download

import java.io.File

/**
 * Starts downloads to files and pauses or cancels them by url.
 */
interface DownloadManagerApi {
    val activeUrls: Collection<String>

    fun addListener(listener: DownloadListener)

    fun removeListener(listener: DownloadListener)

    fun getState(url: String): Any?

    fun cancel(url: String)

    fun pause(url: String)

    suspend fun download(url: String, destinationFile: File, config: DownloadConfig, payload: Any?)
}
