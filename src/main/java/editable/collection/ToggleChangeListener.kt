/*
 * Reacts to the mode toggle by relabeling it as remove or select and storing the checked state in
 * the adapter's hasItems.
 */
package editable.collection

import android.widget.CompoundButton
import no.rensavo.R
import ui.binding.ToggleBinding

class ToggleChangeListener(
    val binding: ToggleBinding,
    val fragment: EditableReleaseCollectionFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        binding.label.setText(if (isChecked) R.string.mode_remove else R.string.mode_select)

        with(fragment.editableReleaseAdapter) {
            hasItems = isChecked
            // Every row is rebound because bind reads hasItems to show or hide its button.
            notifyItemRangeChanged(0, itemCount, null)
        }
    }
}
