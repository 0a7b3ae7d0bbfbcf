/*
 * Returns a fixed message text about handling a rating user change.
 */
package app.useractions

internal object RatingChangeLogMessage : () -> String {

    override fun invoke(): String {
        return "Handling rating user change"
    }

}
