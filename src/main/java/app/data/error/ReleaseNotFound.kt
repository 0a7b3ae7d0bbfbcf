package app.data.error

import Cc.AuthUser

/** The release to open is not there; [isFinal] when asking again will not find it either. */
class ReleaseNotFound(val isFinal: Boolean) : AuthUser("Release not found")
