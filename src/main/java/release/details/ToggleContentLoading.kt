/*
 * Shows the fragment's loading indicator through ViewUtils when loading is true and hides it when
 * false, and ignores calls while no binding exists.
 */
package release.details

import app.crashlytics.nativebridge.ViewUtils

internal class ToggleContentLoading(private val receiver: ReleaseDetailsFragment2) :
    Function1<Boolean, kotlin.Unit> {

    override fun invoke(isLoading: Boolean) {
        val binding = receiver.binding ?: return

        if (isLoading) {
            ViewUtils.show(binding.pbLoading)
        } else {
            ViewUtils.hide(binding.pbLoading)
        }
    }
}
