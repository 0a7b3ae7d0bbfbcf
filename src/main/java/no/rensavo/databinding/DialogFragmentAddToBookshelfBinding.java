/*
 * Holds the views of the add-to-bookshelf dialog layout in final fields that bind fills once. bind
 * casts the root to LinearLayout and looks up each of the ten child views with findViewById on
 * that root. Each result goes straight to the constructor, in the order of its parameters. The
 * fields cover both parts of the layout: the selection list with its new-bookshelf button, and the
 * naming form with its back button, name field, create button and progress bar.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.rensavo.R;

/**
 * Binding of layout dialog_fragment_add_to_bookshelf: the list of the user's bookshelves to pick
 * one, and the form that names a new one.
 */
public final class DialogFragmentAddToBookshelfBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageButton btDismiss;

  @NonNull public final LinearLayout clSelectBookshelfContent;

  @NonNull public final ImageButton ibNewBookshelf;

  @NonNull public final RecyclerView rvBookshelves;

  @NonNull public final LinearLayout clNewBookshelfContent;

  @NonNull public final ImageButton ibBack;

  @NonNull public final TextInputLayout tilName;

  @NonNull public final TextInputEditText etName;

  @NonNull public final MaterialButton btBookshelfCreate;

  @NonNull public final ContentLoadingProgressBar pbBookshelfCreating;

  private DialogFragmentAddToBookshelfBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btDismiss, @NonNull LinearLayout clSelectBookshelfContent,
      @NonNull ImageButton ibNewBookshelf, @NonNull RecyclerView rvBookshelves,
      @NonNull LinearLayout clNewBookshelfContent, @NonNull ImageButton ibBack,
      @NonNull TextInputLayout tilName, @NonNull TextInputEditText etName,
      @NonNull MaterialButton btBookshelfCreate,
      @NonNull ContentLoadingProgressBar pbBookshelfCreating) {
    // Every field is final and assigned only here, so callers may keep a reference to any view for
    // the life of the binding.
    this.rootView = rootView;
    this.btDismiss = btDismiss;
    this.clSelectBookshelfContent = clSelectBookshelfContent;
    this.ibNewBookshelf = ibNewBookshelf;
    this.rvBookshelves = rvBookshelves;
    this.clNewBookshelfContent = clNewBookshelfContent;
    this.ibBack = ibBack;
    this.tilName = tilName;
    this.etName = etName;
    this.btBookshelfCreate = btBookshelfCreate;
    this.pbBookshelfCreating = pbBookshelfCreating;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentAddToBookshelfBinding bind(@NonNull View rootView) {
    // findViewById searches the root and all of its descendants, not only its direct children, so
    // each id is found wherever it sits in the layout. Each result is cast to its parameter's type
    // at this call, and a root other than a LinearLayout throws ClassCastException.
    return new DialogFragmentAddToBookshelfBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.bt_dismiss), rootView.findViewById(R.id.cl_select_bookshelf_content),
        rootView.findViewById(R.id.ib_new_bookshelf), rootView.findViewById(R.id.rv_bookshelves),
        rootView.findViewById(R.id.cl_new_bookshelf_content), rootView.findViewById(R.id.ib_back),
        rootView.findViewById(R.id.til_name), rootView.findViewById(R.id.et_name),
        rootView.findViewById(R.id.bt_bookshelf_create),
        rootView.findViewById(R.id.pb_bookshelf_creating));
  }
}
