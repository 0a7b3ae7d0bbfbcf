/*
 * DeepLinkActionLog is a lazy log message supplier that puts the given destination's text into its
 * message.
 */
package app.root

import app.navigation.NavDestination
import kotlin.jvm.internal.Lambda

class DeepLinkActionLog(private val action: NavDestination) : Lambda<String>(0), () -> String {

    override fun invoke(): String = "Deep link action triggered: $action"
}
