/*
 * Works out a progress number per release and publishes it as a shared flow. Listener callbacks
 * write per-URL file sizes into downloadsProgressState. downloadsProgress turns each new state
 * into a release-to-progress map, using sizes cached from the repository, then debounces and
 * deduplicates the result. When the state is empty, it emits stored progress for the current
 * session instead. clearReleaseProgress removes a release from both the state and the release size
 * cache.
 */
package app.downloads

import domain.DownloadController
import domain.DownloadProgressSource
import domain.DownloadRepository
import javax.inject.Provider as ControllerProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import sdk.logging.logVerbose
import app.session.SessionTokenProvider
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * This is used to track which downloads are in progress and the
 * total download size of each
 */
class DownloadProgressDispatcher(
	downloadQueueHandlerProvider: DownloadQueueHandlerSuspendProvider,
	val repository: DownloadRepository,
	val downloadController: ControllerProvider<DownloadController>,
	private val contextProvider: SessionTokenProvider,
	coroutineContext: CoroutineContext
) : DownloadProgressSource {
	val scope = CoroutineScope(coroutineContext)

	/**
	 * Maps release id to a map of item URL to the file size the downloader reported.
	 */
	val downloadsProgressState: MutableStateFlow<Map<String, Map<String, Int>>> =
		MutableStateFlow(emptyMap())

	/**
	 * Size cache filled by fetchItemProgress, keyed by whatever key it is given.
	 */
	private val sizeByUrl = ConcurrentHashMap<String, Int>()
	/**
	 * Release size cache. clearReleaseProgress drops entries, so the size is fetched again on the
	 * next use.
	 */
	private val releaseProgress = ConcurrentHashMap<String, Int>()

	/**
	 * Releases currently being processed, to prevent concurrent processing for a download
	 */
	val processingUrls: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

	override val downloadsProgress: SharedFlow<Map<String, Int>> =
		downloadsProgressState
			.transformLatest { statusMap ->
				if (statusMap.isNotEmpty()) {
					val currentStatus = statusMap.map { entry ->
						val (releaseId, urlToDownloadedMap) = entry
						val urls = urlToDownloadedMap.keys.toList()
						val totalSize = fetchReleaseProgress(releaseId, urls)
						val downloaded = urlToDownloadedMap.values.sum()
						val fullSize = totalSize * 100
						// With a release size of 4, reported sizes summing to 50 and a cached size
						// of 10 under the release id, the result is (400+50)/10 = 45.
						val progress = (fullSize + downloaded) / fetchItemProgress(releaseId)
						releaseId to progress
					}.toMap()

					emit(currentStatus)
				} else {
					// Takes only the first session value and uses it to read stored progress.
					val userId = contextProvider.getSession().first()
					emit(
						repository.progressFor(userId).mapValues { (url, downloaded) ->
							val fullSize = downloaded * 100
							fullSize / fetchItemProgress(url)
						}
					)
				}
			}
			.debounce(500L)
			.distinctUntilChanged()
			.shareIn(scope, SharingStarted.Eagerly, replay = 1)

	val downloaderListener = DownloadListener(this)

	init {
		scope.launch(block = ProgressDispatcherCoroutine(downloadQueueHandlerProvider, this))
	}

	suspend fun cancelDownload(releaseId: String) {
		repository.releaseStatus(contextProvider.getSession(), releaseId)
			.collect { status ->
				when (status) {
					DownloadStatus.None,
					DownloadStatus.Pending,
					DownloadStatus.Downloading,
					DownloadStatus.Unknown -> Unit

					DownloadStatus.Failed,
					DownloadStatus.Cancelled -> {
						clearReleaseProgress(releaseId)
					}

					DownloadStatus.Completed -> Unit
				}
			}
		// Removing the release from processingUrls lets a later finish callback start a new
		// cancelDownload for it.
		clearReleaseProgress(releaseId)
		processingUrls.remove(releaseId)
	}

	/**
	 * Cache and return the download size for a specified release
	 */
	private suspend fun fetchReleaseProgress(releaseId: String, urls: List<String>): Int {
		if (!releaseProgress.containsKey(releaseId)) {
			val userId = contextProvider.getSession().first()
			// A null size is stored as 0, so the repository is not asked again until the release
			// is cleared.
			releaseProgress[releaseId] = repository.releaseSize(userId, releaseId, urls) ?: 0
		}

		return releaseProgress[releaseId] ?: 0
	}

	private suspend fun fetchItemProgress(url: String): Int {
		if (!sizeByUrl.containsKey(url)) {
			sizeByUrl[url] = repository.itemSize(url)
		}

		return sizeByUrl[url] ?: 1
	}

	override fun clearReleaseProgress(releaseId: String) {
		logVerbose { "Cleaning up release download progress $releaseId" }
		releaseProgress.remove(releaseId)
		val releaseToItemSizeMap = downloadsProgressState.value.toMutableMap()
		releaseToItemSizeMap.remove(releaseId)
		downloadsProgressState.value = releaseToItemSizeMap
	}
}
