/*
 * Switches the manage-profiles screen in and out of edit mode when the checkbox changes. It swaps
 * the checkbox label and the toolbar title, then updates the adapter's editMode and rebinds every
 * row.
 */
package profile.list

import no.rensavo.databinding.FragmentManageProfilesBinding
import no.rensavo.R

import android.widget.CheckBox
import android.widget.CompoundButton

internal class EditModeCheckListener(
    private val checkBox: CheckBox,
    private val binding: FragmentManageProfilesBinding,
    private val fragment: ManageProfilesFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        checkBox: CompoundButton,
        isChecked: Boolean
    ) {
        val (cbLabel, toolbarTitle) =
            if (isChecked) {
                R.string.profiles_done to R.string.edit_profiles
            } else {
                R.string.profiles_edit to R.string.profiles
            }
        this.checkBox.setText(cbLabel)
        binding.toolbar.setTitle(toolbarTitle)

        val profilesAdapter = fragment.profilesAdapter
        // Rows are redrawn only when the mode actually changes. The range covers itemCount, which
        // includes the footer when it is shown.
        if (profilesAdapter.editMode != isChecked) {
            profilesAdapter.editMode = isChecked
            profilesAdapter.notifyItemRangeChanged(0, profilesAdapter.itemCount)
        }
    }
}
