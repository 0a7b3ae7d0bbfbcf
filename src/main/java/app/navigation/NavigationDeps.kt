/*
 * Groups the navigator and event tracker that navigation code takes together.
 */
package app.navigation

import routing.Navigator
import app.events.EventTracker

class NavigationDeps(
    val navigator: Navigator,
    val eventTracker: EventTracker,
)
