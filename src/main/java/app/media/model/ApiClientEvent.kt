package app.media.model

/**
 * Events the API client reports to the app; a failed credentials refresh ends the session.
 */
enum class ApiClientEvent { CREDENTIAL_REFRESH_ERROR }
