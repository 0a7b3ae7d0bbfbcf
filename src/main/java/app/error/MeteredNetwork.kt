package app.error

import Cc.AuthUser

/**
 * Streaming was refused because the device is on a metered network while streaming is allowed on
 * Wi-Fi only. isConfirmable: the user may lift the rule and stream anyway.
 */
class MeteredNetwork(
    val isConfirmable: Boolean,
    message: String? = null,
    cause: Throwable? = null,
) : AuthUser(message, cause)
