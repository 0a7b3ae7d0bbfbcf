package navigation2

import android.content.Context
import app.intent.ArgumentDestination
import app.intent.IntentDestination
import app.intent.ContainerDestination
import app.subnav.SubNavContainerFragment
import com.github.terrakok.cicerone.Router
import sdk.logging.logError

class ScreenNavigator(
    val homeRouter: HomeRouter,
    val subNavRouter: SubNavRouter,
    private val context: Context,
) : Router() {

    fun dispatchSubNavAction(destination: ArgumentDestination) {
        subNavRouter.backTo(destination)
    }

    /**
     * True only when some installed activity can handle the intent built by the screen's factory.
     */
    fun canResolveScreen(screen: IntentDestination): Boolean {
        return screen.intentFactory.create(context)
            .resolveActivity(context.packageManager) != null
    }

    fun popSubNav() {
        subNavRouter.exit()
    }

    fun pushSubNav(destination: ArgumentDestination) {
        subNavRouter.navigateTo(destination)
    }

    /**
     * Resolution is checked first so an unhandled intent is logged and skipped; returns whether
     * navigation happened.
     */
    fun navigateToScreen(screen: IntentDestination): Boolean {
        val canResolve = canResolveScreen(screen)
        if (canResolve) {
            navigateTo(screen)
        } else {
            logError { "Unable navigate to screen: $screen, package for this screen isn't resolved." }
        }
        return canResolve
    }

    /**
     * Replaces the current home destination with the named page instead of stacking it.
     */
    fun openPage(name: String) {
        ContainerDestination(name, false, SubNavContainerFragment.Factory(name)).also { destination ->
            homeRouter.replaceScreen(destination)
        }
    }

}
