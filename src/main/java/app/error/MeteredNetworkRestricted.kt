package app.error

/** Streaming refused on a metered network; the user may lift the rule and stream anyway. */
fun MeteredNetworkRestricted() = MeteredNetwork(isConfirmable = true)
