/*
 * ClearFragmentsAction is a one-argument function that ignores its Unit argument and dismisses
 * dialogs through the activity's support fragment manager.
 */
package app.root

import kotlin.jvm.internal.Lambda
import no.rensavo.presentation.RootActivity
import ui.common.dismissDialogsRecursively

class ClearFragmentsAction(private val activity: RootActivity) : Lambda<Unit>(1), (Unit) -> Unit {

    override fun invoke(p0: Unit) {
        activity.supportFragmentManager.dismissDialogsRecursively()
    }
}
