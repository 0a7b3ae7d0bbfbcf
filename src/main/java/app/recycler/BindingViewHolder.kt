package app.recycler

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base [RecyclerView.ViewHolder] abstract class.
 *
 * @param <T> Type of data to be bound
 */
abstract class BindingViewHolder<T> constructor(binding: ViewBinding) :
  RecyclerView.ViewHolder(binding.root) {
  
  /**
   * Method to bind item to holder
   *
   * @param item Item to bind to holder
   */
  abstract fun bind(item: T)
}
