/*
 * Builds a log message from a numeric id and a serializable payload.
 */
package app.home

import java.io.Serializable

internal class LogMessage(
  private val id: Int,
  private val payload: Serializable
) : () -> Any {

  /**
   * Id 0 needs a String payload; any other id needs a Throwable, or the cast throws.
   */
  override fun invoke() = when (id) {
    0 -> "Container activated: ${payload as String}"
    else -> "Unable to delete legacy database ${payload as Throwable}"
  }
}
