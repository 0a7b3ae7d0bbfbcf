package app.error

/** The error for a request that failed in the network (IOException, timeout, offline). */
typealias NetworkError = NetworkError2
