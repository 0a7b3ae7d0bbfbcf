/*
 * When the checkbox toggles, its label changes and the bookmarks adapter's action visibility
 * follows the new checked state.
 */
package app.ui.sections

import android.widget.CompoundButton
import ui.binding.DetailScreenBinding

class CheckedChangeListener(
    val binding: DetailScreenBinding,
    val fragment: ReaderContentDialogFragment,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(
        button: CompoundButton,
        isChecked: Boolean,
    ) {
        binding.checkBox.setText(if (isChecked) 2131952020 else 2131952028)
        val adapter = fragment.bookmarksAdapter
        adapter.actionsVisible = isChecked
        val count = adapter.count()
        // Rebinds items 0 through count-1 so rows already on screen pick up the new
        // actionsVisible.
        adapter.notifier.notifyItemRangeChanged(0, count, null)
    }
}
