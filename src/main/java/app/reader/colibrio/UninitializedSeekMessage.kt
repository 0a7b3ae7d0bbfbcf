/*
 * Supplies a fixed log message for seeking before the page progression timeline exists.
 */
package app.reader.colibrio

internal object UninitializedSeekMessage : () -> Any {
    override fun invoke(): String {
        return "Attempting to seek on uninitialized page progression timeline"
    }
}
