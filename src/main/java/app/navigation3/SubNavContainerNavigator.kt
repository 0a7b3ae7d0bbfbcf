/*
 * Intercepts Replace commands for ContainerDestination screens. It switches between sub-navigation
 * container fragments found by tag instead of replacing them, so a detached container keeps its
 * fragment instance for reuse. Every other command goes to the base AppNavigator.
 */
package app.navigation3

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.intent.ContainerDestination
import app.subnav.SubNavContainerFragment
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.github.terrakok.cicerone.androidx.FragmentScreen
import no.rensavo.R
import sdk.logging.logDebug

class SubNavContainerNavigator(
    activity: FragmentActivity,
    private val fragmentManager2: FragmentManager
) : AppNavigator(activity, R.id.container, fragmentManager2) {

    override fun replace(command: Replace) {
        val screen = command.screen
        if (screen is ContainerDestination) {
            logDebug { "Handling sub nav container screen" }
            // A ContainerDestination that is not a FragmentScreen fails here with
            // IllegalStateException.
            screen as? FragmentScreen
                ?: error("Screen for SubNavContainerScreen should implement FragmentScreen")
            val currentDestination = fragmentManager2.fragments.find { it.isResumed && it is SubNavContainerFragment }
            val containerName = screen.containerName
            val existingContainer = fragmentManager2.findFragmentByTag(containerName)
            // Nothing happens when the resumed container is the very fragment already registered
            // under this container's tag.
            if (currentDestination != null && currentDestination === existingContainer) {
                logDebug { "Skipping sub nav container replace as it already displayed" }
                return
            }

            val transaction = fragmentManager2.beginTransaction()
            // With no container under the name, a new fragment is added; with saveState, the
            // existing one is removed and a fresh one added; otherwise nothing is added and the
            // old one is reattached below.
            when {
                existingContainer == null -> {
                    transaction.add(R.id.container, (screen as FragmentScreen).createFragment(fragmentFactory), containerName)
                }
                screen.saveState -> {
                    transaction.remove(existingContainer)
                    transaction.add(R.id.container, (screen as FragmentScreen).createFragment(fragmentFactory), containerName)
                }
            }

            if (currentDestination != null) {
                // The shown container is detached, not removed, so its fragment instance can be
                // attached again later.
                transaction.detach(currentDestination)
            }

            // Example: switching from container A back to an existing container B without
            // saveState detaches A and attaches the same B instance.
            if (existingContainer != null && !screen.saveState) {
                transaction.attach(existingContainer)
            }
            // commit is asynchronous, so the FragmentManager applies these changes on a later
            // pass.
            transaction.commit()
            // Returning here keeps the base replace from also running.
            return
        }
        super.replace(command)
    }
}
