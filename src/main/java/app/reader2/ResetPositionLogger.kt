/*
 * Supplies the debug message logged when an end-of-book position is dropped.
 */
package app.reader2

object ResetPositionLogger : () -> String {
    override operator fun invoke(): String {
        return "Resetting reader item config to initial position"
    }
}
