/*
 * Supplies one header row with a checkbox whose state is kept in selected. Each bind restores the
 * checkbox from selected and installs a new CheckedChangeListener. That listener writes user
 * toggles back into selected and passes them to onCheckedChange.
 */
package bookmarks

import android.view.LayoutInflater
import android.view.ViewGroup
import com.google.android.material.color.MaterialColors
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import ui.binding.CheckBoxBinding
import app.view.setVisible

/**
 * Header checkbox adapter; it mirrors the current select-all state and
 * reports toggles through [onCheckedChange].
 */
class SelectAllAdapter(val onCheckedChange: (Boolean) -> Unit) : RecyclerView.Adapter<SelectAllAdapter.SelectAllViewHolder>() {

    /**
     * Changing either field alters the row only after it is bound again; nothing here requests a
     * rebind.
     */
    var selected = false
    var checkboxEnabled = false

    /**
     * Fixed to MEDIA (the player's list), so the text-colour branch in onBindViewHolder always runs.
     */
    private val mode = BookmarkContext.MEDIA

    override fun getItemCount(): Int = 1

    override fun onBindViewHolder(holder: SelectAllViewHolder, position: Int) {
        val binding = holder.binding
        // The primary text colour is read from the row's theme and applied to both the title and
        // the checkbox.
        val textColor = MaterialColors.getColor(binding.root, android.R.attr.textColorPrimary)
        val checkBox = binding.cbBookmarksEdit
        if (mode == BookmarkContext.MEDIA) {
            binding.tvBookmarksTitle.setTextColor(textColor)
            checkBox.setTextColor(textColor)
        }
        // When checkboxEnabled is false, only the checkbox is hidden; the title row is still
        // shown.
        checkBox.setVisible(checkboxEnabled)
        // Clearing the listener first stops the restore below from counting as a toggle.
        // Otherwise, rebinding with selected true over an unchecked box would call
        // onCheckedChange(true).
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = selected
        checkBox.setText(if (selected) R.string.deselectAll else R.string.selectAll)
        checkBox.setOnCheckedChangeListener(CheckedChangeListener(this, checkBox))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectAllViewHolder = SelectAllViewHolder(CheckBoxBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class SelectAllViewHolder(
        val binding: CheckBoxBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
