package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout view_bt_play: a play icon with its label beside it. BtPlayBindingInflater
 * inflates it and looks the views up.
 */
public final class ViewBtPlayBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ImageView icon;

  @NonNull public final TextView text;

  public ViewBtPlayBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
