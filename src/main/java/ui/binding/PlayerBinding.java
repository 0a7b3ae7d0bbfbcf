/*
 * Collects typed references to every view of the full-screen player so callers can wire playback
 * controls, the bookmark list and the car-mode panel without lookups of their own. It is built
 * only by bind, from a layout already inflated elsewhere whose root must be a FrameLayout. Each
 * field is final and set once in the constructor.
 */
package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ReleaseCoverView;
import no.rensavo.presentation.common.view.DownloadView;

/**
 * The full-screen player's views (layout fragment_player): the release cover and title, the seek bar
 * and the position, the transport and speed buttons, the sleep timer, add-bookmark and contents buttons, and
 * favourite, share and the download control, and the release's bookmarks; car mode's view, its large cover and
 * its button.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull private final FrameLayout rootView;

  @NonNull public final ReleaseCoverView release;

  @NonNull public final TextView title;

  @NonNull public final SeekBar progress;

  @NonNull public final TextView durationText;

  @NonNull public final Button btRewind;

  @NonNull public final Button btPlay;

  @NonNull public final Button btForward;

  @NonNull public final Button btSpeed;

  @NonNull public final Button btSleep;

  @NonNull public final Button btBookmark;

  @NonNull public final Button btToc;

  @NonNull public final Button favoriteButton;

  @NonNull public final Button shareButton;

  @NonNull public final DownloadView downloadView;

  @NonNull public final RecyclerView bookmarks;

  /**
   * Container of the car-mode views; nothing here sets its visibility, so which panel shows is
   * left to the caller.
   */
  @NonNull public final LinearLayout carMode;

  @NonNull public final ReleaseCoverView ivCoverCarMode;

  @NonNull public final Button carModeButton;

  /**
   * Ten of the parameters are Buttons, so the order must match bind exactly; swapping two of them
   * compiles and silently wires the wrong control.
   */
  private PlayerBinding(@NonNull FrameLayout rootView, @NonNull ReleaseCoverView release, @NonNull TextView title,
      @NonNull SeekBar progress, @NonNull TextView durationText, @NonNull Button btRewind,
      @NonNull Button btPlay, @NonNull Button btForward, @NonNull Button btSpeed,
      @NonNull Button btSleep, @NonNull Button btBookmark, @NonNull Button btToc, @NonNull Button favoriteButton,
      @NonNull Button shareButton, @NonNull DownloadView downloadView, @NonNull RecyclerView bookmarks,
      @NonNull LinearLayout carMode, @NonNull ReleaseCoverView ivCoverCarMode, @NonNull Button carModeButton) {
    this.rootView = rootView;
    this.release = release;
    this.title = title;
    this.progress = progress;
    this.durationText = durationText;
    this.btRewind = btRewind;
    this.btPlay = btPlay;
    this.btForward = btForward;
    this.btSpeed = btSpeed;
    this.btSleep = btSleep;
    this.btBookmark = btBookmark;
    this.btToc = btToc;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.downloadView = downloadView;
    this.bookmarks = bookmarks;
    this.carMode = carMode;
    this.ivCoverCarMode = ivCoverCarMode;
    this.carModeButton = carModeButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding bind(@NonNull View rootView) {
    // Each findViewById result is cast at this call to the type of its constructor parameter, so a
    // view of another class throws ClassCastException, while an absent id is not checked and
    // stores null. The ids release and iv_cover_car_mode resolve to two separate ReleaseCoverView
    // instances.
    return new PlayerBinding((FrameLayout) rootView, rootView.findViewById(R.id.release),
        rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.progress), rootView.findViewById(R.id.duration_text),
        rootView.findViewById(R.id.bt_rewind), rootView.findViewById(R.id.bt_play),
        rootView.findViewById(R.id.bt_forward), rootView.findViewById(R.id.bt_speed),
        rootView.findViewById(R.id.bt_sleep), rootView.findViewById(R.id.bt_bookmark), rootView.findViewById(R.id.bt_toc),
        rootView.findViewById(R.id.favorite_button), rootView.findViewById(R.id.share_button),
        rootView.findViewById(R.id.download_view), rootView.findViewById(R.id.bookmarks),
        rootView.findViewById(R.id.car_mode), rootView.findViewById(R.id.iv_cover_car_mode),
        rootView.findViewById(R.id.car_mode_button));
  }
}
