/*
 * Writes the decimal form of a count into the second action label, so for example 12 becomes the
 * text 12.
 */
package release.details

internal class ShowCountText(private val receiver: ReleaseDetailsFragment2) :
    Function1<Int, kotlin.Unit> {

    override fun invoke(count: Int) {
        receiver.binding
            ?.actions
            ?.labelTwo
            ?.text = count.toString()
    }
}
