/*
 * Passes a list of strings to joinElements on the authors text view, and skips the call when the
 * binding or that view is absent.
 */
package release.details

internal class SetChainTextList(private val receiver: ReleaseDetailsFragment2) :
    Function1<List<String>, kotlin.Unit> {

    override fun invoke(list: List<String>) {
        val binding = receiver.binding ?: return
        val textView = binding.tvAuthors ?: return

        textView.joinElements(list, null)
    }
}
