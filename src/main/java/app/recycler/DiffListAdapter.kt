package app.recycler

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * Base [RecyclerView.Adapter] backed by AsyncListDiffer
 */
abstract class DiffListAdapter<T : Any, VH : BindingViewHolder<T>> :
  ListAdapter<T, VH> {
  
  init {
    // PREVENT_WHEN_EMPTY holds back restoring saved scroll state until the adapter has items, so a
    // list filled later by an async diff still gets its scroll position back.
    stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
  }
  
  override fun onBindViewHolder(holder: VH, position: Int) {
    val item = getItem(position)
    holder.bind(item)
  }
  
  /**
   * Default constructor. Uses [predicate] to determine if 2 items are the same item.
   *
   * @param predicate Predicate function used as [DiffUtil.ItemCallback.areItemsTheSame]
   * to determine if 2 items are the same item.
   */
  constructor(predicate: (T, T) -> Boolean) : super(
    DefaultDiffCallback(predicate)
  )
  
  /**
   * Constructor that accepts a custom [DiffUtil.ItemCallback]
   *
   * @param diffCallback Instance of implementation of [DiffUtil.ItemCallback]
   */
  constructor(diffCallback: DiffUtil.ItemCallback<T>) :
      super(diffCallback)
  
  /**
   * Default callback: the predicate decides identity, and equals decides contents.
   */
  private data class DefaultDiffCallback<T : Any>(
    val areItemsTheSamePredicate: (T, T) -> Boolean
  ) : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
      return areItemsTheSamePredicate(oldItem, newItem)
    }
    
    // Contents are compared with equals, so T needs a meaningful equals (for example a data class)
    // or every rebind counts as changed.
    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean {
      return oldItem == newItem
    }
  }
  
}
