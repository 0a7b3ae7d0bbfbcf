package app.auth.config

/**
 * The app as a client of the backend: requests to baseHost are signed, and clientId and
 * clientSecret go with every grant.
 */
data class ClientConfig(val baseHost: String, val clientId: String, val clientSecret: String)
