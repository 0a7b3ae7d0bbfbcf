/*
 * Pairs a seek bar and a position text with the view that contains them. bind does no inflating:
 * it finds the progress and duration_text IDs under the given view, so the caller must pass a view
 * whose tree already holds both.
 */
package ui.binding;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * A seek bar and the position text beside it (in layout fragment_player: progress and
 * duration_text).
 */
public final class SeekBarBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final SeekBar seekBar;

  /**
   * Found under the ID duration_text.
   */
  @NonNull public final TextView positionText;

  private SeekBarBinding(@NonNull View rootView, @NonNull SeekBar seekBar,
      @NonNull TextView positionText) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.positionText = positionText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekBarBinding bind(@NonNull View rootView) {
    return new SeekBarBinding(rootView, rootView.findViewById(R.id.progress),
        rootView.findViewById(R.id.duration_text));
  }
}
