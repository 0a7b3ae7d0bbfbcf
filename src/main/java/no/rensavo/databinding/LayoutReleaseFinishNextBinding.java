/*
 * Binds the finish screen's next-release block from an already inflated root and checks that each
 * required child exists. bind walks the ids in constructor order through required, which stops at
 * the first absent view with a NullPointerException naming that id's resource. The root layout is
 * also the availability container, so both fields point at the same LinearLayout.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.StackCoverView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import no.rensavo.R;

/** Binding of layout layout_release_finish_next: the next release of the series, or the series' covers while none is out. */
public final class LayoutReleaseFinishNextBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  /**
   * Same object as rootView; bind passes the root twice.
   */
  @NonNull public final LinearLayout containerNextReleaseAvailability;

  @NonNull public final LinearLayout containerNextRelease;

  @NonNull public final ReleaseCoverView ivReleaseCover;

  @NonNull public final TextView tvReleaseNumber;

  @NonNull public final TextView titleText;

  @NonNull public final TextView tvReleaseStatus;

  @NonNull public final LinearLayout containerLastRelease;

  @NonNull public final StackCoverView stackCover;

  @NonNull public final MaterialButton btSeeAll;

  private LayoutReleaseFinishNextBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerNextReleaseAvailability,
      @NonNull LinearLayout containerNextRelease,
      @NonNull ReleaseCoverView ivReleaseCover,
      @NonNull TextView tvReleaseNumber,
      @NonNull TextView titleText,
      @NonNull TextView tvReleaseStatus,
      @NonNull LinearLayout containerLastRelease,
      @NonNull StackCoverView stackCover,
      @NonNull MaterialButton btSeeAll) {
    this.rootView = rootView;
    this.containerNextReleaseAvailability = containerNextReleaseAvailability;
    this.containerNextRelease = containerNextRelease;
    this.ivReleaseCover = ivReleaseCover;
    this.tvReleaseNumber = tvReleaseNumber;
    this.titleText = titleText;
    this.tvReleaseStatus = tvReleaseStatus;
    this.containerLastRelease = containerLastRelease;
    this.stackCover = stackCover;
    this.btSeeAll = btSeeAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReleaseFinishNextBinding bind(@NonNull View rootView) {
    // Arguments are evaluated left to right, so a root that is not a LinearLayout fails the first
    // cast with ClassCastException before any child is looked up.
    return new LayoutReleaseFinishNextBinding((LinearLayout) rootView,
        (LinearLayout) rootView,
        required(rootView, R.id.container_next_release),
        required(rootView, R.id.iv_release_cover),
        required(rootView, R.id.tv_release_number),
        required(rootView, R.id.title_text),
        required(rootView, R.id.tv_release_status),
        required(rootView, R.id.container_last_release),
        required(rootView, R.id.stack_cover),
        required(rootView, R.id.bt_see_all));
  }

  /**
   * Generic over the view type, so each call site infers T from the constructor parameter it
   * fills. findChildViewById searches beneath rootView, not rootView itself. The message comes
   * from getResourceName, so a missing cover reads "Missing required view with ID: " followed by
   * the package and "id/iv_release_cover".
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
