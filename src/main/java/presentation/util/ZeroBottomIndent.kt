/*
 * Returns a constant bottom indent of zero on every invocation.
 */
package presentation.util

private object ZeroBottomIndent : Function0<Int> {
    override fun invoke() = 0
}
