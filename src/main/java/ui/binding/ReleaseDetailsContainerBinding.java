/*
 * Gives typed access to the release details shell: the navigation buttons, the tab strip and the
 * frame that hosts the release pages; built only by bind from an already inflated layout.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;

import no.rensavo.R;

/**
 * Binding of layout release_details_container: back and share buttons, the audiobook/e-book tabs
 * and the container of the release pages.
 */
public final class ReleaseDetailsContainerBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  /**
   * backButton and shareButton share the ImageButton type, so swapping them in bind would still
   * compile.
   */
  @NonNull public final ImageButton backButton;

  @NonNull public final ImageButton shareButton;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final FrameLayout fragmentContainer;

  private ReleaseDetailsContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backButton, @NonNull ImageButton shareButton,
      @NonNull TabLayout tabLayout, @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.tabLayout = tabLayout;
    this.fragmentContainer = fragmentContainer;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReleaseDetailsContainerBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout or the cast throws. Lookups are unchecked and an absent
    // id stores null; the container's id is fragmentContainer in camel case, unlike the snake-case
    // ids beside it.
    return new ReleaseDetailsContainerBinding((ConstraintLayout) rootView,
        rootView.findViewById(R.id.back_button), rootView.findViewById(R.id.share_button),
        rootView.findViewById(R.id.tab_layout), rootView.findViewById(R.id.fragmentContainer));
  }
}
