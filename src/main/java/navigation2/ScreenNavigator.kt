package navigation2

import android.content.Context
import app.intent.ArgumentDestination
import app.intent.IntentDestination
import app.intent.ContainerDestination
import app.intent.HomeContainerScreen
import app.intent.RequestFactory
import app.navigation3.ContainerNavigator
import app.subnav.SubNavContainerFragment
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.Screen
import sdk.logging.logError

class ScreenNavigator(
    val homeRouter: HomeRouter,
    val subNavRouter: SubNavRouter,
    private val context: Context,
) : Router() {

    /** The navigator that carries out this router's commands, while an activity has one. */
    var root: ContainerNavigator? = null

    /** A screen in one of Home's tabs is on top, not a screen opened over Home. */
    private fun inTab() = root?.showsTabs() ?: true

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

    /** Closes the screen on top, in its tab or over Home. */
    fun popSubNav() {
        if (inTab()) subNavRouter.exit() else exit()
    }

    /** Opens the destination over the screen on top: in its tab, or over Home. */
    fun pushSubNav(destination: ArgumentDestination) {
        if (inTab()) subNavRouter.navigateTo(destination) else navigateTo(destination)
    }

    fun push(destination: ArgumentDestination) = pushSubNav(destination)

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
    fun navigateBack() = popSubNav()

    fun back() = popSubNav()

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
