package com.telnetro.readingsystem.base

import locator.ContentLocator

import ttml.Length

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.listener.OnActiveGestureTypeChangedListener
import com.telnetro.readingsystem.listener.OnActiveRendererChangedListener
import com.telnetro.readingsystem.listener.OnActiveTransformChangedListener
import com.telnetro.readingsystem.listener.OnCanPerformNavigationChangedListener
import com.telnetro.readingsystem.listener.OnKeyboardEventListener
import com.telnetro.readingsystem.listener.OnMediaElementEventListener
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import com.telnetro.readingsystem.listener.OnPointerEventListener
import com.telnetro.readingsystem.listener.OnReadingPositionChangedListener
import com.telnetro.readingsystem.listener.OnRendererScrollEventListener
import com.telnetro.readingsystem.listener.OnRenderingStateChangedListener
import com.telnetro.readingsystem.listener.OnSelectionChangedListener
import com.telnetro.readingsystem.listener.OnSwipeNavigationGestureProgressChangedListener
import com.telnetro.readingsystem.listener.OnVisibleContentChangedListener

/**
 * Contract for a view that renders reader documents, navigates them and reports state through
 * listeners. Every asynchronous operation comes in two forms: one takes callbacks, the other is a
 * suspend function returning a TelnetroResult. In the callback forms onError defaults to an empty
 * lambda, so a failure is silently dropped unless the caller passes its own handler. The suspend
 * forms always hand back the outcome, so they cannot lose an error that way. Each addOn...Listener
 * method is paired with a removeOn...Listener method that takes the listener object itself, so a
 * caller has to keep the instance it registered in order to remove it.
 */
interface ReaderView {
    /**
     * The current page progression direction.
     */
    val pageProgressionDirection: ReaderViewPageProgressionDirection

    /**
     * Options for the ReaderView.
     */
    var options: ReaderViewOptions

    /**
     * The sync media player used by the reader view.
     */
    var syncMediaPlayer: SyncMediaPlayer?

    /**
     * The pages that are currently visible in the reader view.
     */
    val visiblePages: List<VisiblePageData>

    /**
     * A content locator for the content that is currently visible.
     */
    val visibleRange: ContentLocator?

    /**
     * A content locator for the current reading position.
     */
    val readingPosition: ContentLocator?

    /**
     * The currently active navigation action.
     */
    val activeNavigationAction: NavigationAction

    /**
     * The gesture type that is currently detected by the reader view, or `null` if there is none.
     */
    val activeGestureType: ReaderViewGestureType?

    /**
     * The gesture types that the reader view allows.
     */
    var allowedGestureTypes: List<ReaderViewGestureType>

    /**
     * Indicates whether the reader view is able to perform the next action.
     */
    val canPerformNext: Boolean

    /**
     * Indicates whether the reader view is able to perform the previous action.
     */
    val canPerformPrevious: Boolean

    /**
     * Indicates whether the reader view is able to perform the goto action.
     */
    val canPerformGoTo: Boolean

    /**
     * Indicates whether the reader view is at the start of the content.
     */
    val atStart: Boolean

    /**
     * Indicates whether the reader view is at the end of the content.
     */
    val atEnd: Boolean

    /**
     * The scroll state of the reader view.
     */
    val scrollState: ReaderViewScrollStateData?

    /**
     * Indicates whether the reader view is rendering content off screen.
     */
    val offScreenContentRendering: Boolean

    /**
     * Indicates whether the reader view is rendering visible content.
     */
    val visibleContentRendering: Boolean

    /**
     * Whether the reader view selects its active renderer responsively.
     */
    var responsiveRendererSelectionEnabled: Boolean

    /**
     * Represents a timeline describing the current state of the page progression.
     */
    val pageProgressionTimeline: PageProgressionTimeline

    /**
     * Manages the transforms of the reader view.
     */
    val transformManager: ReaderViewTransformManager

    /**
     * Read-only list of the renderers known to this view. This interface changes it only through
     * addRenderer and removeRenderer, and removeRenderer expects an instance that was previously
     * passed to addRenderer.
     */
    val renderers: List<Renderer>

    /**
     * Nullable and assignable. A null value is the state covered by
     * setContentOnActiveRendererMissing, whose HTML is shown when there is no active renderer.
     * Changes to this value are reported to listeners added through
     * addOnActiveRendererChangedListener.
     */
    var activeRenderer: Renderer?

    var refreshOnResizeEnabled: Boolean

    /**
     * Whether event handlers set by scripts in the content documents are enabled.
     */
    var scriptedContentDocumentEventHandlersEnabled: Boolean

    /**
     * The reader documents shown by the reader view.
     */
    var readerDocuments: List<ReaderDocument>

    /**
     * Whether content selection is enabled in the reader view.
     */
    var contentSelectionEnabled: Boolean

    /**
     * All annotation layers of the reader view.
     */
    val annotationLayers: List<ReaderViewAnnotationLayer>

    /**
     * Returns a new annotation layer, which is listed in annotationLayers. The caller keeps the
     * returned object and passes that same instance to destroyAnnotationLayer when the layer is no
     * longer needed.
     */
    fun createAnnotationLayer(): ReaderViewAnnotationLayer

    /**
     * Expects a layer instance obtained from createAnnotationLayer. The interface gives no second
     * way to identify a layer, so the original reference is the only handle for removing it.
     */
    fun destroyAnnotationLayer(readerViewAnnotationLayer: ReaderViewAnnotationLayer)

    /**
     * Sets the margins around the rendered content.
     * The default value for all margins is 0.
     */
    fun setMargins(left: Int = 0, top: Int = 0, right: Int = 0, bottom: Int = 0)

    /**
     * Adds the given CSS content as a custom user stylesheet.
     *
     * @param css The custom user style sheet as a CSS source.
     */
    fun addCustomCss(css: String)

    /**
     * Adds a renderer to the ReaderView.
     *
     * @param renderer The renderer to be added to the ReaderView.
     * @param mediaQueryRule An optional media query rule for the renderer.
     */
    fun addRenderer(renderer: Renderer, mediaQueryRule: String? = null)

    /**
     * Removes a renderer from the ReaderView.
     *
     * @param renderer Any renderer instance previously added to the ReaderView with addRenderer.
     */
    fun removeRenderer(renderer: Renderer)

    /**
     * Sets an HTML content to be displayed while content is loading.
     *
     * @param html The html that should be shown while content is loading.
     */
    fun setContentOnLoading(html: String)

    /**
     * Sets an HTML content to be displayed when there is no active renderer.
     *
     * @param html The html that should be shown when there is no active renderer.
     */
    fun setContentOnActiveRendererMissing(html: String)

    /**
     * Sets an HTML content to be displayed when content could not be loaded.
     *
     * @param html The html that should be shown if there is an error loading any content.
     * @param retryButtonText The text of the retry button.
     */
    fun setContentOnLoadError(html: String, retryButtonText: String)

    /***
     * Sets an HTML content to be displayed when the content selected for rendered at the target
     * location was empty.
     *
     * @param html The html that should be shown when the loaded content is empty.
     */
    fun setContentOnEmptyPage(html: String)

    /**
     * Sets an HTML content to be displayed when the license grace period has expired.
     *
     * @param html The html that should be shown when the license grace period has expired.
     */
    fun setContentOnLicenseGracePeriodExpired(html: String)

    /**
     * Adds a listener that fires when the rendering state of the reader view changes.
     *
     * @param listener The listener to be added to the reader view.
     */
    fun addOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Adds a listener that fires when the active transform changes.
     */
    fun addOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Adds a listener that fires when the active renderer changes.
     */
    fun addOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Adds a listener that fires when the active gesture type has been changed.
     * */
    fun addOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Registers a listener for changes in navigation availability. Pass the same instance to
     * removeOnCanPerformNavigationChangedListener to stop receiving these events.
     */
    fun addOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Adds an event listener that fires when the navigation state of the reader view has changed.
     */
    fun addOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /***
     * Starts listening for events of the page progression timeline.
     */
    fun addOnPageProgressionTimelineEventListener(listener: OnPageProgressionTimelineEventListener)

    /**
     * Adds a listener that fires when the visible content changes.
     */
    fun addOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Starts listening for when the content selection is changed.
     */
    fun addOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Starts listening for when the reading position of the content has changed.
     */
    fun addOnReadingPositionChangedListener(listener: OnReadingPositionChangedListener)

    /**
     * Adds a listener for media element events.
     */
    fun addOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Adds a listener for navigation intent events.
     */
    fun addOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Registers a listener for keyboard events. Removal goes through removeOnKeyboardEventListener
     * with the same instance.
     */
    fun addOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Registers a listener for mouse events. Removal goes through removeOnMouseEventListener with
     * the same instance.
     */
    fun addOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Registers a listener for pointer events. Removal goes through removeOnPointerEventListener
     * with the same instance.
     */
    fun addOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Registers a listener for renderer scroll events. Removal goes through
     * removeOnRendererScrollEventListener with the same instance.
     */
    fun addOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Registers a listener for swipe navigation gesture progress. Removal goes through
     * removeOnSwipeNavigationGestureProgressChangedListener with the same instance.
     */
    fun addOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)


    /**
     * Retrieves the rectangles of the visible content based on the specified options and locator.
     *
     * @param visiblePage The visible page to retrieve the rectangles for.
     * @param locator Optional content locator that specifies a particular content location.
     * @param options Options for retrieving the rectangles.
     * @param onSuccess Callback function to be invoked upon successful retrieval of the rectangles.
     * @param onError Callback function to be invoked upon failure, with an associated [TelnetroException].
     */
    fun fetchRectsForVisibleContent(
        visiblePage: VisiblePageData,
        locator: ContentLocator? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions(),
        onSuccess: (VisibleContentRectsResultData) -> Unit,
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Asynchronously retrieves the rectangles of the visible content based on the specified options and locator.
     *
     * @param visiblePage The visible page to retrieve the rectangles for.
     * @param locator Optional content locator that specifies a particular content location.
     * @param options Options for retrieving the rectangles.
     * @return A `TelnetroResult` wrapping either the retrieved rectangles as a
     *         `VisibleContentRectsResultData` object or an error of type `TelnetroException`.
     */
    suspend fun fetchRectsForVisibleContent(
        visiblePage: VisiblePageData,
        locator: ContentLocator? = null,
        options: VisibleContentRectsOptions = VisibleContentRectsOptions()
    ): TelnetroResult<VisibleContentRectsResultData>

    /**
     * Focuses on the reading position.
     *
     * @param options Options for how to focus on the position in the document.
     * @param onSuccess The callback triggered after successfully focusing.
     * @param onError The callback triggered if an error occurs.
     */
    fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Focuses on the reading position.
     *
     * @param options Options for how to focus on the position in the document.
     *
     * @return [TelnetroResult] Result
     */
    suspend fun focusOnReadingPosition(
        options: FocusOnReadingPositionOptions
    ): TelnetroResult<Unit>

    /**
     * Removes the designated listener of the given type from the reader view.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnRenderingStateChangedListener(listener: OnRenderingStateChangedListener)

    /**
     * Removes a listener that fires when the active transform has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnActiveTransformChangedListener(listener: OnActiveTransformChangedListener)

    /**
     * Removes a listener that fires when the active renderer has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnActiveRendererChangedListener(listener: OnActiveRendererChangedListener)

    /**
     * Removes a listener that fires when the active gesture type has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnActiveGestureTypeChangedListener(listener: OnActiveGestureTypeChangedListener)

    /**
     * Removes a listener that fires when the ability to perform navigation has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnCanPerformNavigationChangedListener(listener: OnCanPerformNavigationChangedListener)

    /**
     * Removes a listener that fires when the navigation state has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnNavigationStateChangedListener(listener: OnNavigationStateChangedListener)

    /**
     * Removes a listener for events of the page progression timeline.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnPageProgressionTimelineEventListener(
        listener: OnPageProgressionTimelineEventListener
    )

    /**
     * Removes a listener that fires when the visible content has changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnVisibleContentChangedListener(listener: OnVisibleContentChangedListener)

    /**
     * Removes a listener that fires when the content selection is changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnSelectionChangedListener(listener: OnSelectionChangedListener)

    /**
     * Removes a listener that fires when the reading position of the content is changed.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnReadingPositionChangedListener(
        listener: OnReadingPositionChangedListener
    )

    /**
     * Removes a listener for media element events.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnMediaElementEventListener(listener: OnMediaElementEventListener)

    /**
     * Removes a listener for navigation intent events.
     *
     * @param listener The listener to remove from the reader view.
     */
    fun removeOnNavigationIntentEventListener(listener: OnNavigationIntentEventListener)

    /**
     * Counterpart of addOnKeyboardEventListener. It takes the listener object that was registered,
     * not a new one of the same type.
     */
    fun removeOnKeyboardEventListener(listener: OnKeyboardEventListener)

    /**
     * Counterpart of addOnMouseEventListener. It takes the listener object that was registered,
     * not a new one of the same type.
     */
    fun removeOnMouseEventListener(listener: OnMouseEventListener)

    /**
     * Counterpart of addOnPointerEventListener. It takes the listener object that was registered,
     * not a new one of the same type.
     */
    fun removeOnPointerEventListener(listener: OnPointerEventListener)

    /**
     * Counterpart of addOnRendererScrollEventListener. It takes the listener object that was
     * registered, not a new one of the same type.
     */
    fun removeOnRendererScrollEventListener(listener: OnRendererScrollEventListener)

    /**
     * Counterpart of addOnSwipeNavigationGestureProgressChangedListener. It takes the listener
     * object that was registered, not a new one of the same type.
     */
    fun removeOnSwipeNavigationGestureProgressChangedListener(listener: OnSwipeNavigationGestureProgressChangedListener)

    /**
     * Navigates to the previous position.
     *
     * @param onSuccess The callback triggered after successfully navigating to the previous position.
     * @param onError Callback triggered if an error occurs during navigation.
     */
    fun previous(onSuccess: () -> Unit = {}, onError: (TelnetroException) -> Unit = {})

    /**
     * Navigates to the previous position.
     *
     * @return A [TelnetroResult] with the outcome of the navigation.
     */
    suspend fun previous(): TelnetroResult<Unit>

    /**
     * Navigates to the next position.
     *
     * @param onSuccess The callback triggered after successfully navigating to the next position.
     * @param onError Callback triggered if an error occurs during navigation.
     */
    fun next(onSuccess: () -> Unit = {}, onError: (TelnetroException) -> Unit = {})

    /**
     * Navigates to the next position.
     *
     * @return A [TelnetroResult] with the outcome of the navigation.
     */
    suspend fun next(): TelnetroResult<Unit>

    /**
     * Starts a navigation request at a specified content locator.
     *
     * @param locator The locator to navigate to.
     * @param options The goto options.
     * @param onSuccess The callback triggered after successfully navigating to the provided locator.
     * @param onError The callback triggered if the navigation fails.
     */
    fun goTo(
        locator: ContentLocator,
        options: ReaderViewGotoOptions,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Starts a navigation request at a specified content locator.
     *
     * @param locator The locator to navigate to.
     * @param options The goto options.
     *
     * @return A [TelnetroResult] with the outcome of the navigation.
     */
    suspend fun goTo(
        locator: ContentLocator,
        options: ReaderViewGotoOptions
    ): TelnetroResult<Unit>

    /**
     * Starts a navigation request at a specified content locator.
     *
     * @param locator The locator to navigate to.
     * @param onSuccess The callback triggered after successfully navigating to the provided locator.
     * @param onError The callback triggered if the navigation fails.
     */
    fun goTo(
        locator: ContentLocator,
        onSuccess: () -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Starts a navigation request at a specified content locator.
     *
     * @param locator The locator to navigate to.
     *
     * @return A [TelnetroResult] with the outcome of the navigation.
     */
    suspend fun goTo(locator: ContentLocator): TelnetroResult<Unit>

    /**
     * Starts a navigation request to the start of the publication.
     */
    fun goToStart(onSuccess: () -> Unit = {}, onError: (TelnetroException) -> Unit = {})

    /**
     * Starts a navigation request to the start of the publication.
     */
    suspend fun goToStart(): TelnetroResult<Unit>

    /**
     * Scrolls the reader view by the given length.
     *
     * @param length Indicates the relative length to scroll from the current position.
     *
     * @return A [TelnetroResult] containing either an exception or a `Boolean`.
     */
    suspend fun scrollBy(length: Length): TelnetroResult<Boolean>

    /**
     * Scrolls the reader view by the given length.
     *
     * @param length Indicates the relative length to scroll from the current position.
     * @param onSuccess Is called with the `Boolean` result after the scroll operation.
     * @param onError Is called if the scroll operation fails.
     */
    fun scrollBy(
        length: Length,
        onSuccess: (Boolean) -> Unit = {},
        onError: (TelnetroException) -> Unit = {}
    )

    /**
     * Clears the current content selection.
     */
    fun clearContentSelection()

    /**
     * Refreshes the reader view.
     *
     * @param force If set to true, forces the refresh. Defaults to false.
     */
    fun refresh(force: Boolean = false)
}
