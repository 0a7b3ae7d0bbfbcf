package no.rensavo.presentation

/**
 * A log message to inform developer that service has connected to [RootActivity].
 */
internal object ConnectedLogMessage : () -> String {

  /**
   * Logged when the PlaybackService binding from RootActivity connects.
   */
  override fun invoke(): String {
    return "PlaybackService is connected to RootActivity"
  }
}
