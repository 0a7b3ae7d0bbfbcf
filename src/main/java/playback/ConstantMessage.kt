/*
 * Wraps a fixed string as a lazy message supplier that returns it unchanged.
 */
package playback

class ConstantMessage(private val value: String) : Function0<Any> {
    override fun invoke() = value
}
