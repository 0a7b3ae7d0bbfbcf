/*
 * Supplies one full-span section header row to a RecyclerView, inflated from the header layout and
 * showing a fixed title string. Padding given in HeaderPadding replaces the layout's own values
 * side by side, and the bold flag is applied to the title each time the row is bound.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import no.rensavo.R
import app.crashlytics.nativebridge.setBoldFont
import no.rensavo.presentation.common.view.setFullSpan
import ui.binding.HeaderBinding

class SectionHeaderAdapter(
    private val padding: HeaderPadding?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    data class HeaderPadding(
        val top: Int? = null, val bottom: Int? = null, val start: Int? = null, val end: Int? = null
    )

    private val viewType = 0
    override fun getItemViewType(position: Int) = viewType
    override fun getItemCount() = 1

    @StringRes private val titleRes = R.string.section_header_title
    /**
     * Read only in onBindViewHolder, so a change shows only once the row is bound again.
     */
    var bold = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.header, parent, false) ?: throw NullPointerException("rootView")
        val rootView = view as MaterialTextView
        val binding = HeaderBinding(rootView, rootView)
        rootView.apply {
            // Example: HeaderPadding(top = 8) on a layout with 16 on every side gives start 16,
            // top 8, end 16, bottom 16; a null padding keeps all four.
            val endPad = padding?.end ?: paddingEnd
            val startPad = padding?.start ?: paddingStart
            val topPad = padding?.top ?: paddingTop
            val bottomPad = padding?.bottom ?: paddingBottom
            setPaddingRelative(startPad, topPad, endPad, bottomPad)
            setFullSpan()
        }
        return HeaderViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as HeaderViewHolder) {
        binding.tvSectionTitle.run {
            setBoldFont(bold)
            setText(titleRes)
        }
    }

    inner class HeaderViewHolder(val binding: HeaderBinding) :
        RecyclerView.ViewHolder(binding.root)
}
