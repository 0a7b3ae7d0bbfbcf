/*
 * Supplies fixed log text for servers lacking range request support.
 */
package download

object NoRangeSupportMessage : () -> String {
    override fun invoke(): String {
        return "Server does not support range requests"
    }
}
