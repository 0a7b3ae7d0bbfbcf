/*
 * Passes the host lifecycle's start and stop on to the view's reader controller, which is looked
 * up through ReaderView.controllerOf at each event.
 */
package reader.view

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import no.rensavo.sdk.android.reader.view.ReaderView

class ReaderLifecycleObserver(private val view: ReaderView) : DefaultLifecycleObserver {

    override fun onStart(owner: LifecycleOwner) {
        ReaderView.controllerOf(view).onStart()
    }

    override fun onStop(owner: LifecycleOwner) {
        ReaderView.controllerOf(view).stop()
    }
}
