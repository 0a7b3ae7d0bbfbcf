package app.data.error

/** The reader's name for a load that failed in the network. */
typealias Network = app.error.NetworkError
