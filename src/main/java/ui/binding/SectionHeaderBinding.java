package ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import no.rensavo.R;

/**
 * Binding of layout section_search_header: the root is the container that holds the title and
 * the section's action button.
 */
public final class SectionHeaderBinding implements ViewBinding {
  /** The root view of this binding; also the container. */
  @NonNull public final ConstraintLayout container;

  @NonNull public final MaterialTextView titleText;

  @NonNull public final MaterialButton btSectionAction;

  private SectionHeaderBinding(@NonNull ConstraintLayout container,
      @NonNull MaterialTextView titleText, @NonNull MaterialButton btSectionAction) {
    this.container = container;
    this.titleText = titleText;
    this.btSectionAction = btSectionAction;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return container;
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    return new SectionHeaderBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.title_text), rootView.findViewById(R.id.bt_section_action));
  }
}
