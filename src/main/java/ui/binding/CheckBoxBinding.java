/*
 * Inflates the bookmark select-all header and keeps its title and check box as fields, so callers
 * reach them without looking them up again. The constructor is private, so inflate is the only way
 * to get an instance, and getRoot hands back the same root it was built with.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * The bookmark list's select-all header (layout item_bookmarks_select_all): the list's title and
 * the select-all check box.
 */
public final class CheckBoxBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final TextView tvBookmarksTitle;

  @NonNull public final CheckBox cbBookmarksEdit;

  private CheckBoxBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvBookmarksTitle,
      @NonNull CheckBox cbBookmarksEdit) {
    this.rootView = rootView;
    this.tvBookmarksTitle = tvBookmarksTitle;
    this.cbBookmarksEdit = cbBookmarksEdit;
  }

  /**
   * Returns ConstraintLayout rather than View, which Java allows as a narrower return type, so
   * callers get the layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // When parent is given, it supplies the layout params for the inflated root.
    View root = inflater.inflate(R.layout.item_bookmarks_select_all, parent, attachToParent);
    return new CheckBoxBinding((ConstraintLayout) root, root.findViewById(R.id.tv_bookmarks_title),
        root.findViewById(R.id.cb_bookmarks_edit));
  }
}
