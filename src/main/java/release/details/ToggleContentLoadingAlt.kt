/*
 * Shows or hides the content-loading progress indicator of ReleaseDetailsFragment's binding
 * according to the flag, and ignores calls made while that binding is null.
 */
package release.details

import app.crashlytics.nativebridge.ViewUtils

internal class ToggleContentLoadingAlt(private val receiver: ReleaseDetailsFragment) :
    Function1<Boolean, kotlin.Unit> {

    override fun invoke(isLoading: Boolean) {
        val binding = receiver.binding ?: return

        if (isLoading) {
            ViewUtils.show(binding.pbContentLoading)
        } else {
            ViewUtils.hide(binding.pbContentLoading)
        }
    }
}
