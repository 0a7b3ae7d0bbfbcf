/*
 * Fixed log text, emitted when commitReport turns periodic dispatch off.
 */
package app.report2

object DisabledMessage :  () -> String {

    override fun invoke() = "Disabled periodic dispatch"

}
