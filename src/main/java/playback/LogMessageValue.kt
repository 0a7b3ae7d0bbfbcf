/*
 * Supplies a possibly null string lazily; invoking it returns the string as is, null included.
 */
package playback

class LogMessageValue(private val value: String?) :
    Function0<Any?> {
    override fun invoke() = value
}
