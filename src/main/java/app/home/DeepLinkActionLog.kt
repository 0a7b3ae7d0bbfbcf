/*
 * Wraps a deep link destination as a function that builds its log message when it is invoked.
 */
package app.home

import app.navigation.NavDestination

internal class DeepLinkActionLog(private val deepLink: NavDestination) : () -> String {

    override fun invoke(): String {
        return "Handling deep link action: $deepLink"
    }
}
