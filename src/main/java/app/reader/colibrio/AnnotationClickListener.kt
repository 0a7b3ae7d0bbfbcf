/*
 * Forwards a click on a reader-view annotation to the renderer's optional selection listener,
 * passing the annotation locator's a. Nothing happens when no listener is set.
 */
package app.reader.colibrio

import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.listener.OnAnnotationClickListener

internal class AnnotationClickListener(
    private val renderer: OfflineProperties,
) : OnAnnotationClickListener {
    override fun onAnnotationClick(
        annotation: ReaderViewAnnotation,
        eventData: MouseEngineEventData,
    ) {
        renderer.annotationSelectionListener?.onAnnotationSelected(annotation.locator.a)
    }
}
