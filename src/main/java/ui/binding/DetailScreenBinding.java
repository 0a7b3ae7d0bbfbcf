package ui.binding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.PlaceholderView;

/**
 * Holds alternative content views: an empty view and an error view of the same PlaceholderView
 * type, two recycler views and a progress bar. This class sets no visibility on any of them.
 */
public final class DetailScreenBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final ConstraintLayout rootView;

  /** The child view of this binding. */
  @NonNull public final MaterialButton button;

  /** The child view of this binding. */
  @NonNull public final CheckBox checkBox;

  /** The child view of this binding. */
  @NonNull public final ConstraintLayout headLayout;

  /** The child view of this binding. */
  @NonNull public final ConstraintLayout bodyLayout;

  /** The child view of this binding. */
  @NonNull public final LinearProgressIndicator progressBar;

  /** The child view of this binding. */
  @NonNull public final PlaceholderView emptyView;

  /** The child view of this binding. */
  @NonNull public final PlaceholderView errorView;

  /** The child view of this binding. */
  @NonNull public final RecyclerView recyclerView;

  /** The child view of this binding. */
  @NonNull public final RecyclerView recyclerView2;

  /** The child view of this binding. */
  @NonNull public final TabLayout tabs;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView titleText;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView bodyText;

  /**
   * Fields and parameters share one order. The same-typed pairs (two layouts, two placeholders,
   * two recycler views, two text views) are told apart only by position, so a swapped argument
   * still compiles.
   */
  public DetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull CheckBox checkBox, @NonNull ConstraintLayout headLayout,
      @NonNull ConstraintLayout bodyLayout, @NonNull LinearProgressIndicator progressBar,
      @NonNull PlaceholderView emptyView, @NonNull PlaceholderView errorView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, @NonNull TabLayout tabs,
      @NonNull MaterialTextView titleText, @NonNull MaterialTextView bodyText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.headLayout = headLayout;
    this.bodyLayout = bodyLayout;
    this.progressBar = progressBar;
    this.emptyView = emptyView;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tabs = tabs;
    this.titleText = titleText;
    this.bodyText = bodyText;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
