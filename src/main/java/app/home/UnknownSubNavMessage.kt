/*
 * Builds a log message that names an unrecognised sub navigation container.
 */
package app.home

internal class UnknownSubNavMessage(private val name: String) : () -> Any {

  override fun invoke() = "Unknown sub navigation container: $name"
}
