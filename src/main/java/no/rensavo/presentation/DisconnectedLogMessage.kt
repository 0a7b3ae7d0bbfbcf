package no.rensavo.presentation

/**
 * A log message to inform developer that service has disconnected from [RootActivity].
 */
internal object DisconnectedLogMessage : () -> String {

  /**
   * Logged when the service connection drops; the binding stays until onDestroy unbinds it.
   */
  override fun invoke(): String {
    return "PlaybackService is disconnected from RootActivity"
  }
}
