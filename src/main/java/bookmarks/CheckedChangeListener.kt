package bookmarks

import android.widget.CheckBox
import android.widget.CompoundButton
import no.rensavo.R

/**
 * Stores the new select-all state in the adapter, updates the checkbox label
 * and reports the state through the adapter's callback.
 */
class CheckedChangeListener(
    private val owner: SelectAllAdapter,
    private val checkBox: CheckBox
 ) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // The state is stored before the callback so the callback and later rebinds read the new
        // value.
        owner.selected = isChecked
        checkBox.setText(if (isChecked) R.string.deselectAll else R.string.selectAll)
        owner.onCheckedChange(owner.selected)
    }
}
