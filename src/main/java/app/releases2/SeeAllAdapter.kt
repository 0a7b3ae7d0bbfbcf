/*
 * Shows a single See all button.
 */
package app.releases2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.view.setOnClick
import no.rensavo.R
import ui.binding.SeeAllBinding

class SeeAllAdapter(val onSeeAllClick: () -> Unit) : RecyclerView.Adapter<SeeAllAdapter.SeeAllViewHolder>() {

    /**
     * The layout resource id serves as the view type.
     */
    override fun getItemViewType(position: Int) = R.layout.see_all

    /**
     * Always exactly one row, whatever the data.
     */
    override fun getItemCount() = 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SeeAllViewHolder {
        return SeeAllViewHolder(SeeAllBinding.inflate(LayoutInflater.from(parent.context), parent, false)).apply {
            // The listener is attached when the holder is created, because there is no per-item
            // data that binding could change.
            binding.btSeeAll.setOnClick { onSeeAllClick() }
        }
    }

    /**
     * Nothing to bind, since the row shows no item data.
     */
    override fun onBindViewHolder(holder: SeeAllViewHolder, position: Int) {
        // NOOP
    }

    class SeeAllViewHolder(val binding: SeeAllBinding) : RecyclerView.ViewHolder(binding.root)
}
