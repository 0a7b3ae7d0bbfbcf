/*
 * Back-press handler that, while enabled, logs the owning container's name and pops one screen
 * from that container's sub-navigation router.
 */
package app.subnav

import androidx.activity.OnBackPressedCallback
import sdk.logging.logDebug

class SubNavBackCallback(
    val fragment: SubNavContainerFragment,
    isEnabled: Boolean,
) : OnBackPressedCallback(isEnabled) {

    override fun handleOnBackPressed() {
        logDebug { "Dispatching back action in container: ${fragment.containerName}" }
        fragment.viewModel.router.popSubNav()
    }

}
