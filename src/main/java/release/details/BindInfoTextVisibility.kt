/*
 * Shows or hides the fourth action label of the fragment's binding, and does nothing while no
 * binding is present.
 */
package release.details

import app.crashlytics.nativebridge.ViewUtils

internal class BindInfoTextVisibility(private val receiver: ReleaseDetailsFragment2) :
    Function1<Boolean, kotlin.Unit> {

    override fun invoke(isVisible: Boolean) {
        val binding = receiver.binding ?: return

        binding.actions?.labelFour?.let { ViewUtils.setVisible(it, isVisible) }
    }
}
