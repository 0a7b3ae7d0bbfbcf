/*
 * Groups the views of one compact bookmark row so an adapter can reach them as typed fields. It
 * has no inflate or bind, so the caller looks the views up and passes them all to the public
 * constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.textview.MaterialTextView;

/** The views of one compact (media) bookmark row, as bookmarks/BookmarkAdapter looks them up. */
public final class BookmarkCompactItemBinding implements ViewBinding {
  /**
   * Public as well as returned by getRoot, so callers can reach the row's root either way.
   */
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageButton button;
  @NonNull public final TextView date;
  @NonNull public final TextView note;
  @NonNull public final MaterialTextView progress;
  @NonNull public final View viewDivider;

  public BookmarkCompactItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton button,
      @NonNull TextView date, @NonNull TextView note, @NonNull MaterialTextView progress,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.button = button;
    this.date = date;
    this.note = note;
    this.progress = progress;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
