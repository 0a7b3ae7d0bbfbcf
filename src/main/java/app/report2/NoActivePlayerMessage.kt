/*
 * Fixed log text for a periodic update that finds no active player item.
 */
package app.report2

object NoActivePlayerMessage : () -> String {

    override fun invoke() = "No active player item detected on periodic update"

}
