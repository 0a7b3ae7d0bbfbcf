package no.rensavo.databinding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ReleasePanelView;
import no.rensavo.presentation.player.SlidingPlayerLayout;

/**
 * Binding of layout fragment_home: the bottom navigation, the sliding player with its release
 * panel, the reader's release panel and the space kept free for the shown panel.
 */
public final class FragmentHomeBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final Space activeReleasePanelSpaceHolder;

  @NonNull public final BottomNavigationView bottomnav;

  @NonNull public final ReleasePanelView readerReleasePanel;

  @NonNull public final ReleasePanelView releasePanel;

  @NonNull public final SlidingPlayerLayout slidingPlayer;

  public FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Space activeReleasePanelSpaceHolder, @NonNull BottomNavigationView bottomnav,
      @NonNull ReleasePanelView readerReleasePanel, @NonNull ReleasePanelView releasePanel,
      @NonNull SlidingPlayerLayout slidingPlayer) {
    this.rootView = rootView;
    this.activeReleasePanelSpaceHolder = activeReleasePanelSpaceHolder;
    this.bottomnav = bottomnav;
    this.readerReleasePanel = readerReleasePanel;
    this.releasePanel = releasePanel;
    this.slidingPlayer = slidingPlayer;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Bind a new instance of this class to the given {@code root} view.
   *
   * @throws NullPointerException if a required view could not be found.
   */
  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.active_release_panel_space_holder, R.id.bottomnav, R.id.reader_release_panel,
        R.id.release_panel, R.id.sliding_player};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FragmentHomeBinding((CoordinatorLayout) rootView, (Space) views[0],
        (BottomNavigationView) views[1], (ReleasePanelView) views[2], (ReleasePanelView) views[3],
        (SlidingPlayerLayout) views[4]);
  }
}
