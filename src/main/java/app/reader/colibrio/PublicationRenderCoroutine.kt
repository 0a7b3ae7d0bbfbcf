/*
 * Loads a publication into the shared renderer's reader view and ends by navigating to an initial
 * location. run first clears old table-of-contents state, records the item and publication,
 * re-registers listeners and picks a flip-book or stacked renderer. For EPUB publications it reads
 * annotation metadata, parses the annotations file and places each annotation on a new clickable
 * annotation layer.
 */
package app.reader.colibrio

import Q1.a_2
import R1.c_2
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.readingsystem.base.EpubReaderPublication
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderViewAnnotationLayerOptions
import com.telnetro.readingsystem.base.Renderer
import com.telnetro.readingsystem.renderer.FlipBookRendererOptions
import com.telnetro.readingsystem.renderer.StackRendererOptions
import sdk.annotations.EpubAnnotationsReader
import sdk.logging.logException
import sdk.logging.logMessage
import sdk.reader.model.EventModel
import java.io.InputStream

internal class PublicationRenderCoroutine(
    private val renderer: OfflineProperties,
    private val currentItem: EventModel,
    private val publication: ReaderPublication,
    private val flipBook: Boolean,
    private val initialLocation: String,
) {

    fun run() {
        // Clears the previous publication's table-of-contents tree, entries and selection so
        // nothing stale survives the switch.
        renderer.contentState.root = null
        renderer.contentState.entries = emptyList()
        renderer.contentState.currentEntry = null
        renderer.currentItem = currentItem
        renderer.publication = publication

        val collectedAnnotations = mutableListOf<EpubPublicationAnnotation>()
        val readerView = renderer.readingSystemEngine.readerView
        readerView.setContentOnLoading("")

        // Each listener is removed before it is added, so running this again on the same view does
        // not register it twice.
        readerView.removeOnMouseEventListener(renderer.mouseEventListener)
        readerView.removeOnNavigationStateChangedListener(renderer.navigationStateChangedListener)
        readerView.removeOnPageProgressionTimelineEventListener(renderer.pageProgressionTimelineEventListener)
        readerView.removeOnNavigationIntentEventListener(renderer.navigationIntentEventListener)
        readerView.addOnMouseEventListener(renderer.mouseEventListener)
        readerView.addOnNavigationStateChangedListener(renderer.navigationStateChangedListener)
        readerView.addOnPageProgressionTimelineEventListener(renderer.pageProgressionTimelineEventListener)
        readerView.addOnNavigationIntentEventListener(renderer.navigationIntentEventListener)

        // Flip-book hides the page-turn shadow and stack ignores root overscroll behaviour; both
        // allow vertical overflow only when the default layout is c_2.REFLOWABLE.
        val pageRenderer = if (flipBook) {
            Renderer.FlipBook(
                FlipBookRendererOptions(
                    showPageTurnShadow = false,
                    verticalOverflow = publication.sourcePublication.defaultLayout == c_2.REFLOWABLE,
                ),
            )
        } else {
            Renderer.Stack(
                StackRendererOptions(
                    respectRootOverscrollBehavior = false,
                    verticalOverflow = publication.sourcePublication.defaultLayout == c_2.REFLOWABLE,
                ),
            )
        }

        readerView.addRenderer(pageRenderer)
        readerView.setReaderDocuments(publication.spine)

        // Load and render annotations if the current publication is an epub
        if (publication is EpubReaderPublication) {
            val annotationsReader = renderer.annotationsReader
            try {
                // Annotations load only when this metadata value is exactly "true"; any other
                // value leaves the list empty.
                val annotationsEnabled =
                    EpubAnnotationsReader.readMetadata(publication, "beat:annotations") == "true"
                val annotationsDataPath =
                    EpubAnnotationsReader.readMetadata(publication, "beat:annotations-data-path")
                if (annotationsEnabled) {
                    // A missing resource provider or resource gives a null stream, which is logged
                    // instead of parsed.
                    val stream: InputStream? = publication.resourceProvider
                        ?.fetch(annotationsDataPath, ResourceRequestOptions())
                        ?.asInputStream()
                    if (stream != null) {
                        // A parser of any other type fails this cast, and the outer catch logs the
                        // failure.
                        val parser = annotationsReader.parser as AnnotationJsonParser
                        try {
                            // A parse failure is logged with AnnotationParseErrorMessage and
                            // leaves the list empty, so no layer is created.
                            collectedAnnotations.addAll(parser.parse(stream))
                        } catch (e: Exception) {
                            parser.logException(e, null, AnnotationParseErrorMessage(0))
                        }
                    } else {
                        annotationsReader.logMessage(NullAnnotationStreamMessage)
                    }
                }
            } catch (e: Exception) {
                // Metadata, fetch and cast failures land here, and run still goes on to
                // navigation.
                annotationsReader.logException(e, null, AnnotationListParseErrorMessage)
            }

            if (collectedAnnotations.isNotEmpty()) {
                val readerViewAnnotationLayer = renderer.readingSystemEngine.readerView.createAnnotationLayer()
                // Pulsing animations blend with multiply, and the system's own annotation styling
                // is left out.
                readerViewAnnotationLayer.setOptions(
                    ReaderViewAnnotationLayerOptions(
                        pulsingAnimationClasses = mapOf("mix-blend-mode" to "multiply"),
                        excludeSystemAnnotationStyling = true,
                    ),
                )

                readerViewAnnotationLayer.addOnAnnotationClickListener(AnnotationClickListener(renderer))

                for (annotation in collectedAnnotations) {
                    // Each annotation is anchored by its source URL and selectors, passed to the
                    // layer as its data, and kept in renderer.readerViewAnnotations.
                    val annotationLocator = a_2(annotation.sourceUrl, annotation.selectors)
                    val readerViewAnnotation = readerViewAnnotationLayer.createAnnotation(annotationLocator, annotation)
                    renderer.readerViewAnnotations.add(readerViewAnnotation)
                }

                // The stored theme, if any, is applied again once the annotation layer exists.
                renderer.theme?.let(renderer::applyTheme)
            }
        }
        // Navigation runs last, after the renderer, documents and any annotations are in place.
        renderer.navigateToLocation(initialLocation)
    }
}
