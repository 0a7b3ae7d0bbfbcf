/*
 * Log text for when a speed change reopens the draft and enables dispatch.
 */
package app.report2

object SpeedChangeActivatedMessage : () -> String {

    override fun invoke() = "Enabled periodic dispatch: activated by speed change"

}
