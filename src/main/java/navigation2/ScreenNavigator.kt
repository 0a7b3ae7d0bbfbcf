package navigation2

import android.content.Context
import app.intent.ArgumentDestination
import app.intent.IntentDestination
import app.intent.ContainerDestination
import app.intent.HomeContainerScreen
import app.intent.RequestFactory
import app.subnav.SubNavContainerFragment
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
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

    /** Opens a screen on top of the current one. */
    fun navigate(screen: Screen) = navigateTo(screen)

    /** Closes the screen on top, back to the one under it. */
    fun navigateBack() = exit()

    /** Home on its first tab becomes the only screen, as after a login. */
    fun openHome() = newRootScreen(RequestFactory.defaultScreen())

    /**
     * The set-up of downloads offered after a login: the My Books tab, where the user's books are
     * downloaded, becomes the only screen.
     */
    fun openDownloadSetup() = newRootScreen(ArgumentDestination(screen = HomeContainerScreen("My Books")))

    /** Where the user finds books to add to a list: the Browse tab. */
    fun showAddBooks() = openPage("Browse")
}
