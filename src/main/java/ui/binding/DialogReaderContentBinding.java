/*
 * Holds the twelve views of the reader's contents dialog. bind looks them all up by id into one
 * array, and the private constructor casts each slot to its field's type, so the array order and
 * the constructor's indices must agree.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.tabs.TabLayout;
import no.rensavo.R;

/** Binding of layout dialog_reader_content: the reader's contents dialog (its tabs, the contents and the bookmarks). */
public final class DialogReaderContentBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final Button actionButton;
  @NonNull public final CheckBox cbBookmarksEdit;
  @NonNull public final LinearLayout containerBookmarks;
  @NonNull public final LinearLayout containerToc;
  @NonNull public final TextView placeholderBookmarks;
  @NonNull public final TextView placeholderToc;
  @NonNull public final RecyclerView primaryList;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final RecyclerView secondaryList;
  @NonNull public final TabLayout tabs;
  @NonNull public final TextView tvBookmarksTitle;
  @NonNull public final TextView tvTocTitle;

  /**
   * Index i of views must be the view for the i-th field below. A shorter array throws
   * ArrayIndexOutOfBoundsException, and a slot holding the wrong class throws ClassCastException.
   */
  private DialogReaderContentBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.actionButton = (Button) views[0];
    this.cbBookmarksEdit = (CheckBox) views[1];
    this.containerBookmarks = (LinearLayout) views[2];
    this.containerToc = (LinearLayout) views[3];
    this.placeholderBookmarks = (TextView) views[4];
    this.placeholderToc = (TextView) views[5];
    this.primaryList = (RecyclerView) views[6];
    this.progressBar = (ProgressBar) views[7];
    this.secondaryList = (RecyclerView) views[8];
    this.tabs = (TabLayout) views[9];
    this.tvBookmarksTitle = (TextView) views[10];
    // Index 11 is the last slot read, so the array must hold at least twelve views.
    this.tvTocTitle = (TextView) views[11];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReaderContentBinding bind(@NonNull View rootView) {
    // The ids are listed in the same order the constructor reads them; for example, slot 9 is
    // R.id.tabs and becomes the TabLayout. Adding a view means adding its id here and a matching
    // index in the constructor.
    return new DialogReaderContentBinding((LinearLayout) rootView, new View[] {
        rootView.findViewById(R.id.actionButton),
        rootView.findViewById(R.id.cbBookmarksEdit),
        rootView.findViewById(R.id.containerBookmarks),
        rootView.findViewById(R.id.containerToc),
        rootView.findViewById(R.id.placeholderBookmarks),
        rootView.findViewById(R.id.placeholderToc),
        rootView.findViewById(R.id.primaryList),
        rootView.findViewById(R.id.progressBar),
        rootView.findViewById(R.id.secondaryList),
        rootView.findViewById(R.id.tabs),
        rootView.findViewById(R.id.tvBookmarksTitle),
        rootView.findViewById(R.id.tvTocTitle)
    });
  }
}
