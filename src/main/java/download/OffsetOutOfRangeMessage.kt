/*
 * Supplies fixed log text for a requested offset beyond range.
 */
package download

object OffsetOutOfRangeMessage : () -> String {
    override fun invoke(): String {
        return "Requested payload offset is out of range. File is probably loaded."
    }
}
