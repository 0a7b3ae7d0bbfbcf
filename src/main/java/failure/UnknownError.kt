package failure

import Cc.AuthUser

/** A failure with no known cause. */
class UnknownError : AuthUser(0, null, "Unknown error")
