package app.media.model

/**
 * Network state: none, connected without traffic allowed (e.g. metered), or usable.
 */
enum class ConnectionState { NO_CONNECTION, CONNECTED_INACTIVE, CONNECTED_ACTIVE }
