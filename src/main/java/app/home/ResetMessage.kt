/*
 * Supplies a fixed log message for a reset of the selected container.
 */
package app.home

internal object ResetMessage : () -> Any {

  override fun invoke() = "Selected container reset"
}
