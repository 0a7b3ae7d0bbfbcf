/*
 * Lazily supplies a fixed message about a missing lifecycle; DEFAULT is one shared instance.
 */
package reader.view

class MissingLifecycleMessage : () -> Any {
    override fun invoke(): Any = "Can't add lifecycle observer - lifecycle is null"

    companion object {
        val DEFAULT = MissingLifecycleMessage()
    }
}
