/*
 * Holds the reader screen's views as fields, so the fragment reaches them without repeated
 * lookups. bind takes the inflated root, looks up each child by its id and passes them all to the
 * private constructor. getRoot hands back that root.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import no.rensavo.R;

/**
 * The reader's views (fragment_reader): the release's title above the page, the document's text,
 * and the controls below it (the position slider, its text and the appearance button).
 */
public final class FragmentReaderBinding implements ViewBinding {
  @NonNull public final ConstraintLayout constraintLayout;
  @NonNull public final TextView textScrollView;
  @NonNull public final TextView readerText;
  @NonNull public final LinearLayout controls;
  @NonNull public final Slider slider;
  @NonNull public final TextView progressText;
  @NonNull public final Button readerAppearance;

  /**
   * Private, so bind is the only way to build one.
   */
  private FragmentReaderBinding(@NonNull ConstraintLayout constraintLayout, @NonNull TextView textScrollView,
      @NonNull TextView readerText, @NonNull LinearLayout controls, @NonNull Slider slider,
      @NonNull TextView progressText, @NonNull Button readerAppearance) {
    this.constraintLayout = constraintLayout;
    this.textScrollView = textScrollView;
    this.readerText = readerText;
    this.controls = controls;
    this.slider = slider;
    this.progressText = progressText;
    this.readerAppearance = readerAppearance;
  }

  /**
   * This is the same view bind was given, that is, the inflated layout's root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return constraintLayout;
  }

  /**
   * The root itself must be a ConstraintLayout, or the cast throws ClassCastException.
   * findViewById returns null for an id not found under the root, and that null is stored as it
   * is.
   */
  @NonNull
  public static FragmentReaderBinding bind(@NonNull View rootView) {
    return new FragmentReaderBinding((ConstraintLayout) rootView, rootView.findViewById(R.id.textScrollView),
        rootView.findViewById(R.id.readerText), rootView.findViewById(R.id.controls), rootView.findViewById(R.id.slider),
        rootView.findViewById(R.id.progressText), rootView.findViewById(R.id.readerAppearance));
  }
}
