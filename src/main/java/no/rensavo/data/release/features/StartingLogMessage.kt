package no.rensavo.data.release.features

/**
 * Log message for when worker is starting.
 */
internal object StartingLogMessage : () -> String {

  /**
   * Message supplier passed to logVerbose when doWork starts.
   */
  override fun invoke(): String {
    return "Starting downloaded releases features worker"
  }
}
