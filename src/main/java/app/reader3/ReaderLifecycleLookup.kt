/*
 * Finds a LifecycleRegistry for a ReaderView by walking its context's wrapper chain.
 */
package app.reader3

import android.content.ContextWrapper
import androidx.lifecycle.LifecycleRegistry
import f.i_2
import no.rensavo.sdk.android.reader.view.ReaderView

class ReaderLifecycleLookup(
    private val target: ReaderView,
) : () -> LifecycleRegistry? {
    override fun invoke(): LifecycleRegistry? {
        var currentContext = target.context
        // Only ContextWrapper links are checked, so the innermost non-wrapper context is never
        // tested. If no i_2 is found, the result is null.
        while (currentContext is ContextWrapper) {
            if (currentContext is i_2) {
                return currentContext.a_5
            }

            currentContext = currentContext.baseContext
        }
        return null
    }
}
