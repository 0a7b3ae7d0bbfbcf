package download

/**
 * Per-download options of [DownloadManagerApi.download].
 */
class DownloadConfig(val chunkListenerFactory: ChunkListener.Factory? = null)
