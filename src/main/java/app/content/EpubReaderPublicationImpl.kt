/*
 * Implements an EPUB reader publication by forwarding each request over readerPublicationChannel
 * and wrapping the replies in local objects that keep the channels they need. Each callback-style
 * method delegates to its suspend overload through CallbackRunner.runWithCallbacks. The two
 * timeline builders follow the same sequence: take an id from ResponseIdGenerator, await the
 * channel call, call removeCallback(id) on both success and failure, then build a
 * ContentPositionTimelineImpl or SyncMediaTimelineImpl that uses that id. Resource bytes come from
 * resourceProvider when one is supplied, and from fetchDefaultResourceData otherwise.
 */
package app.content

import android.net.Uri

import app.bridge.ResponseIdGenerator
import app.callback.CallbackRunner
import app.channel.ContentPositionTimelineChannel
import app.nativebridge.channel.ReaderPublicationChannel
import app.nativebridge.channel.SyncMediaTimelineChannel
import app.nativebridge.channel.TtsChannel
import app.publication.EpubPublicationData

import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationOutgoingNotification
import com.telnetro.readingsystem.base.ContentLocation
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.EncryptionMethod
import com.telnetro.readingsystem.base.EpubPublicationMetadata
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.MediaOverlaySyncMediaTimelineConfiguration
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationException
import com.telnetro.readingsystem.exception.toTelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubContentPositionTimelineOptions
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Most constructor arguments go straight to DownloadRepositoryImpl; this class keeps only options,
 * the encryption methods by name and the optional resourceProvider.
 */
internal class EpubReaderPublicationImpl(
	response: ReleaseDetailsViewModel,
	options: EpubReaderPublicationOptions,
	encryptionMethods: List<EncryptionMethod>,
	readerPublicationChannel: ReaderPublicationChannel,
	engine: ReleaseStyle,
	syncMediaChannel: SyncMediaTimelineChannel,
	ttsChannel: TtsChannel,
	contentPositionTimelineChannel: ContentPositionTimelineChannel,
	override val resourceProvider: ResourceProvider? = null,
) : DownloadRepositoryImpl(
	response,
	readerPublicationChannel,
	ttsChannel,
	syncMediaChannel,
	engine,
	contentPositionTimelineChannel
), EpubReaderPublication {

	/**
	 * Used only to run resourceProvider.fetch off the caller's dispatcher.
	 */
	private val ioContext = Dispatchers.IO

	/**
	 * associateBy keeps the last method for a repeated name, so duplicates collapse to a single
	 * entry.
	 */
	val encryptionMethods = encryptionMethods.associateBy { it.name }
	/**
	 * Null when publicationData is not EpubPublicationData, or when it has no cover URL.
	 */
	override val coverImageUrl = (response.publicationData as? EpubPublicationData)?.coverImageUrl
	/**
	 * The cast needs sourcePublication.metadata to be EpubPublicationMetadata; otherwise
	 * construction throws ClassCastException.
	 */
	override val sourcePublicationMetadata: EpubPublicationMetadata = sourcePublication.metadata as EpubPublicationMetadata

	override var options: EpubReaderPublicationOptions = options
		set(value) {
			var options = value

			// copy changes only defaultLocatorUrl, so every other field the caller set is kept.
			if (options.defaultLocatorUrl != defaultLocatorUrl) {
				// Ignore defaultLocatorUrl if it has been changed
				options = options.copy(defaultLocatorUrl = defaultLocatorUrl)
			}

			// The field is stored before the notification goes out, so the stored options and the
			// sent options are the same object.
			field = options

			readerPublicationChannel.sendNotification(
				ReaderPublicationOutgoingNotification.SetEpubOptions(
					publicationId,
					options = options
				)
			)
		}

	override fun createContentPositionTimeline(
		readerDocuments: List<ReaderDocument>,
		options: EpubContentPositionTimelineOptions,
		onSuccess: (ContentPositionTimeline) -> Unit,
		onError: (TelnetroException) -> Unit,
		progressCallback: (Double) -> Unit,
	) {
		// Runs the suspend overload below and sends its TelnetroResult to onSuccess or onError.
		CallbackRunner.runWithCallbacks<ContentPositionTimeline>(this, {
			this.createContentPositionTimeline(readerDocuments, options, progressCallback)
		}, onSuccess, onError)
	}

	override suspend fun createContentPositionTimeline(
		readerDocuments: List<ReaderDocument>,
		options: EpubContentPositionTimelineOptions,
		progressCallback: ((progress: Double) -> Unit),
	): TelnetroResult<ContentPositionTimeline> {
		// Post-increment, so this call gets the current counter value and the next call gets the
		// next one. The same value later becomes the timeline's timelineId.
		val id = ResponseIdGenerator.nextId++

		val result: TelnetroResult<ReaderPublicationIncomingResponse.CreateEpubContentPositionTimeline> =
			try {
				// Only the spine index of each document is sent; the ReaderDocument list itself is
				// kept locally in the timeline object.
				val channelResult =
					readerPublicationChannel.createEpubContentPositionTimeline(
						id,
						publicationId,
						readerDocuments.map { it.indexInSpine },
						options = options,
						progressCallback = progressCallback,
					)

				TelnetroResult.Success(channelResult)
			} catch (e: Throwable) {
				TelnetroResult.Error(e.toTelnetroException())
			}

		// Runs after both the success and the error branch, so nothing stays registered under this
		// id once the method returns.
		readerPublicationChannel.removeCallback(id)

		return when (result) {
			is TelnetroResult.Success -> {
				// The native reply supplies length, serialized data and unit, and the id and
				// documents come from this call.
				TelnetroResult.Success(
					data = ContentPositionTimelineImpl(
						timelineId = id,
						timelineLength = result.data.timelineLength,
						readerDocuments = readerDocuments,
						serializedData = result.data.serializedData,
						unit = result.data.unit,
						contentPositionTimelineChannel = contentPositionTimelineChannel
					)
				)
			}

			is TelnetroResult.Error -> {
				// Re-wrapped because the error's type parameter is the channel response, not
				// ContentPositionTimeline.
				TelnetroResult.Error(
					exception = result.exception
				)
			}
		}
	}

	override fun createMediaOverlaySyncMediaTimeline(
		readerDocuments: List<ReaderDocument>,
		config: MediaOverlaySyncMediaTimelineConfiguration,
		onSuccess: (SyncMediaTimeline) -> Unit,
		onError: (TelnetroException) -> Unit,
		progressCallback: (progress: Double) -> Unit,
	) {
		CallbackRunner.runWithCallbacks<SyncMediaTimeline>(this, {
			this.createMediaOverlaySyncMediaTimeline(
				readerDocuments,
				config,
				progressCallback
			)
		}, onSuccess, onError)
	}

	override suspend fun createMediaOverlaySyncMediaTimeline(
		readerDocuments: List<ReaderDocument>,
		configuration: MediaOverlaySyncMediaTimelineConfiguration,
		progressCallback: ((progress: Double) -> Unit),
	): TelnetroResult<SyncMediaTimeline> {
		// Collects spine indexes in the order of readerDocuments. An empty list passes the check
		// and sends an empty list.
		val indexesInSpine = arrayListOf<Int>()

		for (readerDocument in readerDocuments) {
			// The first document owned by another publication ends the call before an id is taken
			// or anything is sent.
			if (readerDocument.readerPublication != this) {
				return TelnetroResult.Error(InvalidReaderPublicationException())
			}

			indexesInSpine.add(readerDocument.indexInSpine)
		}

		// Taken only after validation, so rejected calls do not use up ids.
		val id = ResponseIdGenerator.nextId++

		val response: TelnetroResult<ReaderPublicationIncomingResponse.CreateEpubSyncMediaTimeline> =
			try {
				val result =
					readerPublicationChannel.createEpubSyncMediaTimeline(
						id,
						publicationId,
						indexesInSpine,
						configuration,
						progressCallback
					)

				TelnetroResult.Success(result)
			} catch (e: Throwable) {
				TelnetroResult.Error(e.toTelnetroException())
			}

		// Cleanup for this id, run whether the channel call succeeded or threw.
		readerPublicationChannel.removeCallback(id)

		return when (response) {
			is TelnetroResult.Success -> {
				val data = response.data

				// The new timeline keeps the request id as its timelineId;
				// destroySyncMediaTimeline later sends that id.
				TelnetroResult.Success(
					SyncMediaTimelineImpl(
						id,
						data.syncMediaTimelineData,
						syncMediaChannel = syncMediaChannel
					)
				)
			}

			is TelnetroResult.Error -> {
				TelnetroResult.Error(
					response.exception
				)
			}
		}
	}


	override fun destroySyncMediaTimeline(timeline: SyncMediaTimeline) {
		// Only timelines built here carry a timelineId that the native side knows. Any other type
		// throws instead of returning an error result.
		if (timeline !is SyncMediaTimelineImpl) {
			throw IllegalArgumentException(
				"This timeline was not created using the ReadingSystem"
			)
		}

		// One-way notification; no reply is awaited and the local object is not changed.
		readerPublicationChannel.sendNotification(
			ReaderPublicationOutgoingNotification.DestroySyncMediaTimeline(
				timelineId = timeline.timelineId
			)
		)
	}

	override suspend fun fetchContentLocationFromHref(
		href: String,
		fragment: String?
	): TelnetroResult<ContentLocation> {
		// Unlike the timeline builders, this request takes no id from ResponseIdGenerator and does
		// not call removeCallback.
		val response: TelnetroResult<ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref> =
			try {
				val result: ReaderPublicationIncomingResponse.EpubFetchLocatorFromHref =
					readerPublicationChannel.fetchLocatorFromHref(publicationId, href, fragment)

				TelnetroResult.Success(result)
			} catch (e: Throwable) {
				TelnetroResult.Error(
					e.toTelnetroException()
				)
			}

		return when (response) {
			is TelnetroResult.Success -> {
				// The location keeps the channel and this publication for later calls.
				TelnetroResult.Success(
					ContentLocationImpl(
						result = response.data.result,
						channel = readerPublicationChannel,
						readerPublication = this
					)
				)
			}

			is TelnetroResult.Error -> {
				TelnetroResult.Error(
					response.exception
				)
			}
		}
	}

	override fun fetchContentLocationFromHref(
		href: String,
		fragment: String?,
		onSuccess: (ContentLocation) -> Unit,
		onError: (TelnetroException) -> Unit
	) {
		CallbackRunner.runWithCallbacks<ContentLocation>(this, {
			fetchContentLocationFromHref(href = href, fragment = fragment)
		}, onSuccess, onError)
	}

	override suspend fun fetchResourceData(
		resourceUrl: String
	): TelnetroResult<ByteArray> {
		// Without a provider, the shared default fetch handles the URL unchanged.
		if (resourceProvider == null) {
			return fetchDefaultResourceData(this, resourceUrl)
		}

		try {
			// For example, a URL whose path segments are a, b, c and d.xhtml gives the provider
			// path "c/d.xhtml". A path with two or fewer segments gives an empty string.
			val parsedUrl = Uri.parse(resourceUrl)

			// The first two path segments are not part of the path within the resource provider.
			val pathRelativeToResourceProvider =
				parsedUrl.pathSegments.drop(2).joinToString(separator = "/")

			// The provider read runs on Dispatchers.IO, and the suspend call resumes with the
			// bytes.
			val bytes = withContext(ioContext) {
				resourceProvider.fetch(pathRelativeToResourceProvider).asBytes()
			}

			return TelnetroResult.Success(bytes)
		} catch (e: Exception) {
			return TelnetroResult.Error(
				e.toTelnetroException()
			)
		}
	}

	override fun fetchResourceData(
		resourceUrl: String,
		onSuccess: (ByteArray) -> Unit,
		onError: (TelnetroException) -> Unit
	) {
		// Callback form of the suspend fetch above.
		CallbackRunner.runWithCallbacks<ByteArray>(this, {
			fetchResourceData(resourceUrl = resourceUrl)
		}, onSuccess, onError)
	}

	override fun createMediaOverlaySyncMediaTimeline(
		readerDocuments: List<ReaderDocument>,
		onSuccess: (SyncMediaTimeline) -> Unit,
		onError: (TelnetroException) -> Unit,
		progressCallback: (progress: Double) -> Unit
	) {
		// Uses a default-constructed configuration and otherwise behaves like the configurable
		// callback overload.
		createMediaOverlaySyncMediaTimeline(
			readerDocuments = readerDocuments,
			config = MediaOverlaySyncMediaTimelineConfiguration(),
			onSuccess = onSuccess,
			onError = onError,
			progressCallback = progressCallback
		)
	}

	override suspend fun createMediaOverlaySyncMediaTimeline(
		readerDocuments: List<ReaderDocument>,
		progressCallback: ((progress: Double) -> Unit)
	): TelnetroResult<SyncMediaTimeline> {
		// Suspend counterpart that applies the same default configuration, so it gets the
		// ownership check and id cleanup too.
		return createMediaOverlaySyncMediaTimeline(
			readerDocuments,
			configuration = MediaOverlaySyncMediaTimelineConfiguration(),
			progressCallback,
		)
	}
}
