package app.releases

import Cc.AuthUser

/** The presenter's error handler, handed to a data provider for failed page loads. */
typealias HandleErrorRef = suspend (AuthUser) -> Unit

/** Asks the presenter for the page with the given index. */
typealias FetchPageRef = (Int) -> Unit

/** Opens the release details for the given release id. */
typealias NavigateToReleaseDetailsRef = (String) -> Unit
