/*
 * Holds typed references to the views of the release details action row, built by bind from a view
 * that already contains the row. The page binding creates it by passing the row's own view, so
 * every lookup stays within that row. The root is kept as a plain View, so the row's outer layout
 * class is not fixed.
 */
package ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.DownloadView;

/**
 * Binding of layout release_details_actions: the action row of the release details page (buy,
 * wishlist, favourite, finished, bookshelf, bookmarks, download, table of contents).
 */
public final class ReleaseDetailsActionsBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final TextView tvPurchase;

  /**
   * Typed only as View, like the finish button and the bookmarks layout, so callers can set clicks
   * and visibility but need a cast for anything specific to the view's actual class.
   */
  @NonNull public final View btActionWishlist;

  @NonNull public final View btActionFavorite;

  @NonNull public final View btActionFinish;

  @NonNull public final TextView tvAddToBookshelf;

  @NonNull public final View layoutBookmarks;

  @NonNull public final TextView tvBookmarksCount;

  @NonNull public final DownloadView downloadView;

  @NonNull public final TextView tvToc;

  /** Hidden labels the first commit's ShowCountText and BindInfoTextVisibility write to. */
  @NonNull public final TextView labelTwo;

  @NonNull public final TextView labelFour;

  /**
   * Most parameters are TextViews or Views, so the argument order in bind must match this one
   * exactly or views are silently swapped.
   */
  private ReleaseDetailsActionsBinding(@NonNull View rootView, @NonNull TextView tvPurchase,
      @NonNull View btActionWishlist, @NonNull View btActionFavorite, @NonNull View btActionFinish,
      @NonNull TextView tvAddToBookshelf, @NonNull View layoutBookmarks,
      @NonNull TextView tvBookmarksCount, @NonNull DownloadView downloadView,
      @NonNull TextView tvToc, @NonNull TextView labelTwo, @NonNull TextView labelFour) {
    this.rootView = rootView;
    this.tvPurchase = tvPurchase;
    this.btActionWishlist = btActionWishlist;
    this.btActionFavorite = btActionFavorite;
    this.btActionFinish = btActionFinish;
    this.tvAddToBookshelf = tvAddToBookshelf;
    this.layoutBookmarks = layoutBookmarks;
    this.tvBookmarksCount = tvBookmarksCount;
    this.downloadView = downloadView;
    this.tvToc = tvToc;
    this.labelTwo = labelTwo;
    this.labelFour = labelFour;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseDetailsActionsBinding bind(@NonNull View rootView) {
    // The root is not cast; child lookups are unchecked, so an absent id stores null, and a null
    // rootView throws NullPointerException at the first findViewById. download_view is resolved
    // only inside this row.
    return new ReleaseDetailsActionsBinding(rootView, rootView.findViewById(R.id.tv_purchase),
        rootView.findViewById(R.id.bt_action_wishlist), rootView.findViewById(R.id.bt_action_favorite),
        rootView.findViewById(R.id.bt_action_finish), rootView.findViewById(R.id.tv_add_to_bookshelf),
        rootView.findViewById(R.id.layout_bookmarks), rootView.findViewById(R.id.tv_bookmarks_count),
        rootView.findViewById(R.id.download_view), rootView.findViewById(R.id.tv_toc),
        rootView.findViewById(R.id.label_two), rootView.findViewById(R.id.label_four));
  }
}
