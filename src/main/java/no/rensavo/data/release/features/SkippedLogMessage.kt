package no.rensavo.data.release.features

/**
 * Log message for when worker is skipped.
 */
internal object SkippedLogMessage : () -> String {

  /**
   * Logged when doWork finds no user ID and ends early.
   */
  override fun invoke(): String {
    return "Skipping synchronisation for downloaded releases features: userId = null"
  }
}
