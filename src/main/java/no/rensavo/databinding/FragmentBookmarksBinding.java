/*
 * Binds the bookmarks screen's seven views in one pass. bind looks up a fixed list of ids below
 * the root and throws at the first id that has no view. The private constructor then casts each
 * array slot, by position, into its typed field.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import no.rensavo.R;

/** The views of res/layout/fragment_bookmarks.xml that bookmarks/BookmarksFragment uses. */
public final class FragmentBookmarksBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;
  @NonNull public final AppBarLayout bookmarksAppbar;
  @NonNull public final CheckBox cbBookmarksEdit;
  @NonNull public final MaterialToolbar ivBookmarksBack;
  @NonNull public final TextView placeholderBookmarks;
  @NonNull public final ProgressBar progressIndicator;
  @NonNull public final RecyclerView rvBookmarks;
  @NonNull public final TextView tvBookmarksTitle;

  /**
   * views[i] matches ids[i] in bind, from bookmarks_appbar at 0 to tv_bookmarks_title at 6; both
   * lists must change together.
   */
  private FragmentBookmarksBinding(@NonNull CoordinatorLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.bookmarksAppbar = (AppBarLayout) views[0];
    this.cbBookmarksEdit = (CheckBox) views[1];
    this.ivBookmarksBack = (MaterialToolbar) views[2];
    this.placeholderBookmarks = (TextView) views[3];
    this.progressIndicator = (ProgressBar) views[4];
    this.rvBookmarks = (RecyclerView) views[5];
    this.tvBookmarksTitle = (TextView) views[6];
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBookmarksBinding bind(@NonNull View rootView) {
    // Same order as the constructor's indices.
    int[] ids = {R.id.bookmarks_appbar, R.id.cb_bookmarks_edit, R.id.iv_bookmarks_back,
        R.id.placeholder_bookmarks, R.id.progress_indicator, R.id.rv_bookmarks, R.id.tv_bookmarks_title};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Fails fast with a NullPointerException that names the id, for example ...:id/rv_bookmarks,
      // so the constructor is reached only when all seven views were found.
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
    return new FragmentBookmarksBinding((CoordinatorLayout) rootView, views);
  }
}
