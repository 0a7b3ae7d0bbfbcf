/*
 * Handles checked changes on the bookmarks edit checkbox by relabelling it and copying the new
 * state into the adapter's actionsVisible flag.
 */
package bookmarks

import android.widget.CompoundButton
import no.rensavo.R
import no.rensavo.databinding.FragmentBookmarksBinding as ToggleBinding

class ToggleCheckedListener(
    private val binding: ToggleBinding,
    private val fragment: BookmarksFragment
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(btn: CompoundButton?, isChecked: Boolean) {
        binding.cbBookmarksEdit.setText(
            if (isChecked)
                R.string.bookmarks_hide_actions
            else
                R.string.bookmarks_display_actions
        )

        // The flag alone redraws nothing, so notifying the full range makes every row rebind and
        // read it.
        with(fragment.bookmarksAdapter) {
            actionsVisible = isChecked
            notifyItemRangeChanged(0, itemCount)
        }
    }

}
