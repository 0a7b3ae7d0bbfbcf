package download

/**
 * Log text for a stop request on this url.
 */
internal fun String.cancellingRequestedMessage(): String = "Cancelling download of $this requested"

internal fun String.pausingRequestedMessage(): String = "Pausing download of $this requested"
