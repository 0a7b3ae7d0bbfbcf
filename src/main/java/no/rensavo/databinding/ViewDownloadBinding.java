/*
 * Inflates the download merge layout into its parent and binds the icon, progress bar and label
 * that become the parent's children. bind expects those views to be present already under the root
 * it gets.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of the merge layout view_download: icon, progress bar and label inside the parent
 * DownloadView.
 */
public final class ViewDownloadBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final ImageView ivDownload;

  @NonNull public final ProgressBar pbDownload;

  @NonNull public final TextView tvDownload;

  public ViewDownloadBinding(@NonNull View rootView, @NonNull ImageView ivDownload,
      @NonNull ProgressBar pbDownload, @NonNull TextView tvDownload) {
    this.rootView = rootView;
    this.ivDownload = ivDownload;
    this.pbDownload = pbDownload;
    this.tvDownload = tvDownload;
  }

  /** The parent the layout was merged into. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent) {
    // Merge layouts need a parent to inflate into, so a null parent fails fast here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_download, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewDownloadBinding bind(@NonNull View rootView) {
    // Unlike ViewCoverBinding, these lookups use findViewById with no presence check, so an absent
    // id becomes a null field.
    return new ViewDownloadBinding(rootView, rootView.findViewById(R.id.iv_download),
        rootView.findViewById(R.id.pb_download), rootView.findViewById(R.id.tv_download));
  }
}
