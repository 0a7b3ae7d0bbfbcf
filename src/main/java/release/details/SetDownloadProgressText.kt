/*
 * Writes an integer progress into the download view of the actions binding, and does nothing when
 * any link in that chain is null.
 */
package release.details

internal class SetDownloadProgressText(private val receiver: ReleaseDetailsFragment2) :
    Function1<Int, kotlin.Unit> {

    override fun invoke(progress: Int) {
        val binding = receiver.binding ?: return

        binding.actions
            ?.downloadView
            ?.downloadProgress = progress
    }
}
