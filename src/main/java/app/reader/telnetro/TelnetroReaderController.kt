/*
 * Drives a Telnetro reading system view for one item at a time. loadPublication picks an HTTP,
 * local-file or decrypting data source from the item's storage, wraps it in a RandomAccessAdapter
 * and starts the engine's EPUB or PDF loader, turning the engine's callbacks into a suspended
 * Result. On success the publication goes to the presenter on the main thread and an
 * ItemLoadedEvent is dispatched; on failure an error is dispatched instead. Theme, navigation, tap
 * and listener calls are forwarded to the OfflineProperties presenter, which holds the engine,
 * listeners and its own scope. close detaches those listeners and cancels both scopes.
 */
package app.reader.telnetro

import adapter.AdapterFactory
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import annotations.AnnotationsProvider
import auth.IdentityFactory
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import com.telnetro.readingsystem.base.EpubRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.PdfRandomAccessDataSourceLoadConfig
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.formatadapter.epub.EpubReaderPublicationOptions
import com.telnetro.readingsystem.formatadapter.pdf.PdfReaderPublicationOptions
import datasource.DataSource
import media.source.DecryptingDataSource
import media.source.HttpDataSource
import media.source.LocalFileDataSource
import errors.ConfigurationError
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import sdk.logging.logDebug
import sdk.logging.logError
import sdk.logging.logErrorWithThrowable
import sdk.logging.logInfo
import sdk.logging.logVerbose
import sdk.logging.logWarn
import model.EventModel
import model.PublicationType
import model.Storage
import okhttp3.OkHttpClient
import reader.CurrentItemEvent
import reader.DecryptorFactory
import reader.DecryptorMissingException
import reader.EventDispatcher
import reader.IdentityError
import reader.ItemLoadedEvent
import reader.ItemLoadingEvent
import reader.NavigationListener
import reader.PublicationConfig
import reader.PublicationLoadException
import reader.ReaderClosedEvent
import reader.ReaderController
import reader.ReaderListener
import reader.ReaderStartedEvent
import reader.ResourceSizeException
import app.result.Result
import session.ReadingIdentity
import style.Theme

/**
 * Reader controller backed by a Telnetro reading system view. Loading runs on its own scope and
 * hands the result to the presenter, which owns listeners, theme and navigation.
 */
internal class TelnetroReaderController(
    private val readingSystemView: TelnetroReadingSystemView,
    private val identityFactory: IdentityFactory,
    private val dispatcher: EventDispatcher,
    private val okHttpClient: OkHttpClient,
    annotationsProvider: AnnotationsProvider
) : ReaderController {

    /**
     * SupervisorJob keeps one failed load from cancelling the whole scope; the context has no
     * dispatcher, so each launch names its own.
     */
    private val scope = CoroutineScope(SupervisorJob() + CoroutineName("TelnetroReaderController"))
    /**
     * The presenter built on the next line reads this value at once, so the engine is resolved
     * when the controller is constructed.
     */
    private val engineProvider = lazy { readingSystemView.readingSystemEngine }
    private val presenter = OfflineProperties(engineProvider.value, dispatcher, annotationsProvider)
    /**
     * Holds the latest load so that a newer loadPublication call can cancel it.
     */
    private var loadJob: Job? = null

    /**
     * The item from the last loadPublication call, or null before any load and after close; it
     * feeds the start and current-item events.
     */
    private var currentItem: EventModel? = null

    /**
     * Dispatches the closed event with the presenter's item before anything is torn down, then
     * unhooks the presenter's four reader-view listeners. Cancelling this controller's scope last
     * stops any load still in flight.
     */
    override fun close() {
        currentItem = null
        presenter.logVerbose { "Closing presenter" }
        presenter.dispatcher.dispatch(ReaderClosedEvent(presenter.currentItem))
        presenter.tapTarget = null
        val readerView = presenter.engine.readerView
        readerView.removeOnMouseEventListener(presenter.mouseEventListener)
        readerView.removeOnNavigationStateChangedListener(presenter.navigationStateListener)
        readerView.removeOnPageProgressionTimelineEventListener(presenter.timelineEventListener)
        readerView.removeOnNavigationIntentEventListener(presenter.navigationIntentListener)
        presenter.scope.cancel()
        presenter.cache.clear()
        scope.cancel()
    }

    /**
     * Reports null if no publication has been requested yet or the controller was closed.
     */
    override fun onStart() {
        dispatcher.dispatch(ReaderStartedEvent(currentItem))
    }

    /**
     * Announces loading at once, then does the identity, configuration and data-source work on the
     * IO dispatcher; every failure path dispatches an error for the item and skips
     * ItemLoadedEvent.
     */
    override fun loadPublication(
        item: EventModel,
        continueFromPosition: String?,
        decryptorFactory: DecryptorFactory?,
        configuration: PublicationConfig?,
    ) {
        currentItem = item
        dispatcher.dispatch(ItemLoadingEvent(item))
        // A new request replaces any earlier one still running.
        loadJob?.cancel()
        loadJob = scope.launch(Dispatchers.IO) {
            logInfo { "Loading publication for item ${item.hashCode()}" }
            // A null identity ends the load here, because the session tokens come from it.
            val identity = identityFactory.createIdentity(item)
            if (identity == null) {
                val errorMessage = "Can't create Identity entity for item: ${item.hashCode()}"
                logError { errorMessage }
                dispatcher.dispatchError(item, IdentityError(errorMessage))
                return@launch
            }
            // A null configuration stays null; any type other than FeatureProperties ends the load
            // with a ConfigurationError.
            val castedConfiguration = configuration?.let {
                if (it is FeatureProperties) {
                    it
                } else {
                    val message = "Insufficient configuration type: ${it.javaClass}. " +
                            "${FeatureProperties::class} is expected"

                    dispatcher.dispatchError(item, ConfigurationError(message = message))
                    return@launch
                }
            }
            when (val result = loadResource(item, identity, decryptorFactory, castedConfiguration)) {
                is Result.Success -> {
                    // True only when a configuration exists and isEnabled returns true; a null
                    // configuration gives false.
                    val autoEnabled = castedConfiguration?.isEnabled() == true
                    // publicationLoaded runs on the main thread in the presenter's scope, so close
                    // cancels it too. ItemLoadedEvent is dispatched right away from the IO thread
                    // without waiting for it, so it may arrive first.
                    presenter.scope.launch(Dispatchers.Main) {
                        presenter.publicationLoaded(item, result.data, autoEnabled, continueFromPosition)
                    }
                    dispatcher.dispatch(ItemLoadedEvent(item))
                }
                is Result.Error -> {
                    dispatcher.dispatchError(item, result.error)
                }
            }
        }
    }

    override fun dispatchCurrentItemEvent() {
        dispatcher.dispatch(CurrentItemEvent(currentItem))
    }

    override fun setListener(listener: ReaderListener) {
        presenter.readerListener = listener
    }

    override fun navigateTo(locator: String?) {
        presenter.navigateTo(locator)
    }

    override fun applyTheme(theme: Theme) {
        // The background's alpha is dropped and forced to 255, so a half-transparent theme colour
        // becomes opaque with the same red, green and blue.
        val background = theme.palette.background
        readingSystemView.setBackgroundColor(
            Color.argb(255, Color.red(background), Color.green(background), Color.blue(background))
        )
        presenter.logInfo { "Applying theme" }
        // Cancelling the previous theme job means that only the most recent theme keeps updating
        // when calls come in quick succession.
        presenter.themeJob?.cancel()
        presenter.themeJob = presenter.scope.launch(Dispatchers.Default) {
            presenter.updateTheme(theme)
        }
    }

    override fun goToPage(pageIndex: Int) {
        presenter.logInfo { "Going to page index $pageIndex" }
        // Without a page progression timeline the call only logs a warning and the page does not
        // change.
        val timeline = presenter.timelineState.timeline
        if (timeline != null) {
            presenter.currentItem?.let { item ->
                presenter.dispatcher.dispatch(ItemLoadingEvent(item))
            }
            // The locator is fetched asynchronously and handed to seekToLocator. A failed fetch is
            // only logged, after the loading event has already gone out.
            timeline.fetchLocatorFromPageIndex(pageIndex, presenter::seekToLocator) { error ->
                presenter.logErrorWithThrowable(error) { "Unable to fetch locator for page index $pageIndex" }
            }
        } else {
            presenter.logWarn { "Page progression timeline is not available" }
        }
    }

    override fun setTapListener(
        listener: View.OnClickListener?,
        readerViewContainer: ViewGroup,
    ) {
        // Stored even when the listener is null, so the container is still kept.
        presenter.tapTarget = Pair(listener, readerViewContainer)
    }

    override fun setNavigationListener(listener: NavigationListener?) {
        presenter.navigationListener = listener
    }

    /**
     * Checks if the reader has reached the end of the content.
     * @return true if the reader has reached the end of the publication, false otherwise.
     */
    override fun isAtEnd(): Boolean {
        // Read straight from the engine's reader view, not from the presenter.
        return engineProvider.value.readerView.atEnd
    }

    /**
     * REMOTE reads over HTTP, UNENCRYPTED reads the local file and ENCRYPTED decrypts the local
     * file through the factory. Any Throwable from size() or from loadIntoEngine is reported as
     * ResourceSizeException.
     */
    private suspend fun loadResource(
        item: EventModel,
        identity: ReadingIdentity,
        decryptorFactory: DecryptorFactory?,
        configuration: FeatureProperties?,
    ): Result<ReaderPublication> {
        val dataSource: DataSource = when (item.storage) {
            Storage.REMOTE,
            -> {
                HttpDataSource(
                    uri = item.uri.toString(),
                    okHttpClient = okHttpClient
                )
            }

            Storage.UNENCRYPTED,
            -> {
                if (decryptorFactory != null) {
                    logWarn { "The content type is unencrypted, but decryptor factory is provided" }
                }
                LocalFileDataSource(item.uri)
            }

            Storage.ENCRYPTED,
            -> {
                if (decryptorFactory == null) {
                    val errorMessage = "The content type is encrypted but the decryptor factory is not provided"
                    logDebug { errorMessage }
                    // Returns before any data source is created.
                    return Result.Error(DecryptorMissingException(errorMessage))
                }
                DecryptingDataSource(
                    decryptorFactory,
                    LocalFileDataSource(item.uri)
                )
            }
        }
        return try {
            loadIntoEngine(
                epubItem = item,
                contentLength = dataSource.size(),
                dataSource = dataSource,
                configuration = configuration,
                identity = identity,
            )
        } catch (err: Throwable) {
            Result.Error(ResourceSizeException("Unable to load resource size", err))
        }
    }

    /**
     * Suspends until the engine calls either callback. Only one of them may run, and only once,
     * because a second resume on the same continuation throws IllegalStateException.
     */
    private suspend fun loadIntoEngine(
        epubItem: EventModel,
        contentLength: Long,
        dataSource: DataSource,
        configuration: FeatureProperties?,
        identity: ReadingIdentity,
    ): Result<ReaderPublication> {
        return suspendCoroutine { continuation ->
            val onPublicationLoaded: (ReaderPublication) -> Unit = { publication: ReaderPublication ->
                logInfo { "Publication loaded successfully (${epubItem.hashCode()})" }
                continuation.resume(Result.Success(publication))
            }
            val onError: (TelnetroException) -> Unit = { exception: TelnetroException ->
                val errorMessage = "Unable to load publication for item: ${epubItem.hashCode()}"
                logErrorWithThrowable(exception) { errorMessage }
                continuation.resume(Result.Error(PublicationLoadException(errorMessage, exception)))
            }

            val readerEngine = engineProvider.value
            // The adapter gets the length measured in loadResource rather than asking the source
            // again.
            val source = RandomAccessAdapter(contentLength, dataSource)
            val sessionOptions = ReadingSessionOptions(identity.publicationToken, identity.userToken)

            // Every type other than EPUB goes to the PDF loader.
            if (epubItem.type == PublicationType.EPUB) {
                val config = EpubRandomAccessDataSourceLoadConfig(
                    source,
                    sessionOptions,
                    EpubReaderPublicationOptions(),
                    emptyList()
                )
                readerEngine.loadEpub(config, onPublicationLoaded, onError)
            } else {
                val config =
                    PdfRandomAccessDataSourceLoadConfig(source, sessionOptions, PdfReaderPublicationOptions())
                readerEngine.loadPdf(config, onPublicationLoaded, onError)
            }

            // Runs right after the load is started, on the loading thread, whether or not a
            // callback has fired yet.
            readerEngine.readerView.setContentSelectionEnabled(true)
        }
    }
}
