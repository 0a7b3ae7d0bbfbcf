/*
 * Every click fires the host view model's createProfileAction, ignoring which view was clicked.
 */
package app.settings

import android.view.View

internal class ProfileActionClickListener(
    private val host: SettingsFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        host.viewModel.createProfileAction.call()
    }
}
