package destinations

import app.intent.ArgumentDestination
import app.screens.HomeScreenFactory

/** Where the onboarding's start button leads: the login. */
object GoOnboarding {
    fun destination(): ArgumentDestination = ArgumentDestination(screen = HomeScreenFactory())
}
