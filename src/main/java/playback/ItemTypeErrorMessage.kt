/*
 * Lazily supplies a fixed message text through a zero-argument function call.
 */
package playback

internal object ItemTypeErrorMessage : () -> Any {

    override fun invoke(): Any =
        "Unable to access current item type"
}
