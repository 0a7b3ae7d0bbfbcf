/*
 * Supplies exactly one row holding the inflated progress layout, with nothing to bind. The layout
 * resource id serves as its view type.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.R
import ui.binding.ContentProgressBinding

class ProgressAdapter : RecyclerView.Adapter<ProgressAdapter.ProgressViewHolder>() {
  
  override fun getItemViewType(position: Int): Int {
    return R.layout.content_progress
  }
  
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgressViewHolder {
    return ProgressViewHolder(
      ContentProgressBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )
  }
  
  override fun onBindViewHolder(
    holder: ProgressViewHolder,
    position: Int
  ) {
    // NO-OP
  }
  
  /**
   * The count is fixed at 1, so the progress row is shown or hidden by adding or removing this
   * whole adapter, for example through ConcatAdapter.addAdapter.
   */
  override fun getItemCount(): Int = 1
  
  class ProgressViewHolder(binding: ContentProgressBinding) :
    RecyclerView.ViewHolder(binding.root)
}
