/*
 * Binds the rating screen's layout from an already inflated root: toolbar, optional release
 * details, star bar, review field and send button. bind looks every id up with findViewById and
 * passes the results straight to the constructor without a null check.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.whinc.widget.ratingbar.RatingBar;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ProgressButton;
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.textview.ChainTextView;

/**
 * Binding of layout rating: the release (cover, title, authors) above the stars, the review field
 * and the send button. Cover, title and authors are optional.
 */
public final class RatingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final MaterialToolbar toolbar;

  /**
   * Null when the inflated layout has no cover view, so it must be tested before use, as must
   * titleText and authors.
   */
  @Nullable public final ReleaseCoverView cover;

  @Nullable public final TextView titleText;

  @Nullable public final ChainTextView authors;

  /**
   * The star widget comes from the whinc ratingbar library, not from android.widget.
   */
  @NonNull public final RatingBar ratingBar;

  @NonNull public final EditText reviewText;

  @NonNull public final ProgressButton button;

  private RatingBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar,
      @Nullable ReleaseCoverView cover, @Nullable TextView titleText,
      @Nullable ChainTextView authors, @NonNull RatingBar ratingBar, @NonNull EditText reviewText,
      @NonNull ProgressButton button) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cover = cover;
    this.titleText = titleText;
    this.authors = authors;
    this.ratingBar = ratingBar;
    this.reviewText = reviewText;
    this.button = button;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingBinding bind(@NonNull View rootView) {
    // findViewById also matches the root itself and returns null for an absent id. This is how the
    // three @Nullable fields end up null.
    return new RatingBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.cover), rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.authors), rootView.findViewById(R.id.rating_bar),
        rootView.findViewById(R.id.review_text), rootView.findViewById(R.id.button));
  }
}
