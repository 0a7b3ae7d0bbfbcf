package app.intent

/**
 * The player's screens that are named by the app's resources (its login screen comes with the
 * player's login prompt); the player's view model holds it.
 */
class StringProvider {
    /** Where the player sends a guest who chose to log in (NavigateToLogin): the app's start request, the login. */
    fun loginScreen() = RequestFactory.emptyRequest()
}
