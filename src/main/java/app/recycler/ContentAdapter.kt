/*
 * Supplies release list rows to a paging RecyclerView. It hands the page-fetch callback and
 * ReleaseItemDiffCallback to PagingListAdapter, which does the diffing, binding and loading of
 * further pages, so this class only defines how each row's holder is built.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.ViewGroup
import app.bookshelf.add.ReleaseItemDiffCallback
import app.bookshelf.add.ReleaseListViewHolder
import app.imageload.DateFormatter
import app.imageload.ImageLoader
import app.media.model.ReleaseBundle
import app.releases.FetchPageRef
import app.releases.NavigateToReleaseDetailsRef
import ui.binding.ReleaseListItemBinding

class ContentAdapter(
  private val dateTimeFormatter: DateFormatter,
  private val imageLoader: ImageLoader,
  private val showReleaseType: Boolean,
  private val navigateToReleaseDetails: NavigateToReleaseDetailsRef,
  fetchPage: FetchPageRef
) :
  PagingListAdapter<ReleaseBundle, ReleaseListViewHolder>(
    fetchPage,
    ReleaseItemDiffCallback
  ) {
  
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): ReleaseListViewHolder {
    // Every holder gets the same formatter, image loader, release-type flag and click callback.
    // Inflating with attachToRoot false leaves it to the RecyclerView to add the row view.
    return ReleaseListViewHolder(
      binding = ReleaseListItemBinding.inflate(
        LayoutInflater.from(parent.context), parent, false
      ),
      dateTimeFormatter = dateTimeFormatter,
      imageLoader = imageLoader,
      showReleaseType = showReleaseType,
      onReleaseClick = navigateToReleaseDetails
    )
  }
}
