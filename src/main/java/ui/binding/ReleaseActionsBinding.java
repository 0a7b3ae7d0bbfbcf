package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.DownloadView;
import no.rensavo.presentation.common.view.ReleaseActionTextView;

/**
 * The root is typed only as View, so b() gives callers no layout-specific access. The three
 * borders and four labels are separate views of one type each.
 */
public final class ReleaseActionsBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull public final View rootView;

  /** The child view of this binding. */
  @NonNull public final ReleaseActionTextView border3;

  /** The child view of this binding. */
  @NonNull public final ReleaseActionTextView border2;

  /** The child view of this binding. */
  @NonNull public final ReleaseActionTextView border1;

  /** The child view of this binding. */
  @NonNull public final ConstraintLayout titleLayout;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView actionLabel;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView actionLabel2;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView actionLabel3;

  /** The child view of this binding. */
  @NonNull public final MaterialTextView actionLabel4;

  /** The child view of this binding. */
  @NonNull public final DownloadView downloadView;

  /**
   * Borders arrive in descending order, border3 first. Same-typed arguments are told apart only by
   * position, so a swap still compiles.
   */
  public ReleaseActionsBinding(@NonNull View rootView, @NonNull ReleaseActionTextView border3,
      @NonNull ReleaseActionTextView border2, @NonNull ReleaseActionTextView border1,
      @NonNull ConstraintLayout titleLayout, @NonNull MaterialTextView actionLabel,
      @NonNull MaterialTextView actionLabel2, @NonNull MaterialTextView actionLabel3,
      @NonNull MaterialTextView actionLabel4, @NonNull DownloadView downloadView) {
    this.rootView = rootView;
    this.border3 = border3;
    this.border2 = border2;
    this.border1 = border1;
    this.titleLayout = titleLayout;
    this.actionLabel = actionLabel;
    this.actionLabel2 = actionLabel2;
    this.actionLabel3 = actionLabel3;
    this.actionLabel4 = actionLabel4;
    this.downloadView = downloadView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
