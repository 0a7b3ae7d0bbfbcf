/*
 * Adds page-by-page loading to DiffListAdapter. When the adapter is attached, it registers a
 * child-attach listener. Each time a row attaches, the listener checks how close the list is to
 * its end and, if loading is allowed, sets LOADING and requests nextPage + 1. Within this adapter,
 * the state goes back to IDLE only when a submitted list is longer than the previous one.
 */
package app.recycler

import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.releases.FetchPageRef
import ui.tabs.LoadState

abstract class PagingListAdapter<T : Any, VH : BindingViewHolder<T>> :
  DiffListAdapter<T, VH> {
  
  private val onLoadPage: (Int) -> Unit
  
  /**
   * Constructor that accepts a custom [DiffUtil.ItemCallback]
   *
   * @param diffCallback Instance of implementation of [DiffUtil.ItemCallback]
   */
  constructor(
    onLoadPage: FetchPageRef,
    diffCallback: DiffUtil.ItemCallback<T>
  ) : super(diffCallback) {
    this.onLoadPage = onLoadPage
  }
  
  constructor(
    onLoadPage: (Int) -> Unit, predicate: (T, T) -> Boolean
  ) : super(predicate) {
    this.onLoadPage = onLoadPage
  }
  
  /**
   * Current page; the page after it is loaded next. Null if no more documents SHOULD be loaded
   */
  var nextPage: Int? = null
  /**
   * Indicate if more documents should be loaded.
   * If false, no new pages will be loaded.
   */
  var loadEnabled: Boolean = true
  
  var loadState: LoadState = LoadState.IDLE
  
  private var scrollListener: LoadMoreScrollListener? = null
  
  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    val listener = LoadMoreScrollListener(recyclerView)
    recyclerView.addOnChildAttachStateChangeListener(listener)
    scrollListener = listener
  }
  
  override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    // The stored instance is kept so that this same listener can be removed.
    scrollListener?.let {
      recyclerView.removeOnChildAttachStateChangeListener(it)
    }
  }
  
  override fun onCurrentListChanged(
    previousList: MutableList<T>,
    currentList: MutableList<T>
  ) {
    // A list that shrinks or keeps its size, such as an empty page result, leaves loadState at
    // LOADING and so blocks further requests.
    if (currentList.size > previousList.size) {
      loadState = LoadState.IDLE
    }
  }
  
  internal inner class LoadMoreScrollListener(
    private val recyclerView: RecyclerView
  ) : RecyclerView.OnChildAttachStateChangeListener {
    override fun onChildViewDetachedFromWindow(view: View) { /*no-op*/
    }
    
    override fun onChildViewAttachedToWindow(view: View) {
      val nextPage: Int? = nextPage
      if (loadState == LoadState.IDLE && loadEnabled && nextPage != null) {
        val manager = recyclerView.layoutManager as LinearLayoutManager
        val itemCount = manager.itemCount
        val visibleItemCount = manager.childCount
        val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
        
        val triggerOffset = 5
        // Example: 30 items and 6 shown. With the last visible item at 18, 18 + 6 + 5 = 29, which
        // is below 30, so nothing happens. At 19 the sum is 30 and a load starts.
        if (lastVisibleItemPosition + visibleItemCount + triggerOffset >= itemCount) {
          loadState = LoadState.LOADING
          onLoadPage(nextPage + 1)
        }
      }
    }
  }
}
