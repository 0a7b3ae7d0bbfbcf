/*
 * Each invocation creates a new controller from the view's factory, passing the view's event
 * dispatcher and the view itself.
 */
package reader.view

import no.rensavo.sdk.android.reader.view.ReaderView

class ReaderControllerProvider(private val view: ReaderView) : () -> ReaderController {
    override fun invoke(): ReaderController {
        return view.readerControllerFactory.create(view.eventDispatcher, view)
    }
}
