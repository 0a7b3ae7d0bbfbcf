package network

/**
 * The device's connection as the connectivity monitor reports it; AccessEntryFactory maps its
 * [State] to the app's ConnectionState one to one.
 */
class ConnectionStatus {
    enum class State { NO_CONNECTION, CONNECTED_INACTIVE, CONNECTED_ACTIVE }
}
