/*
 * Inflates the banner item layout and keeps typed references to its image, its title block and the
 * two text views. There is no separate bind step. inflate does the lookups right after inflating,
 * with findViewById, and does not check that each view is present.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout item_banner_group: the banner image with its title and subtitle over it.
 */
public final class ItemBannerGroupBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final ImageView ivBanner;

  @NonNull public final View containerTitleSubtitle;

  @NonNull public final TextView tvTitle;

  @NonNull public final TextView tvSubtitle;

  private ItemBannerGroupBinding(@NonNull View rootView, @NonNull ImageView ivBanner,
      @NonNull View containerTitleSubtitle, @NonNull TextView tvTitle,
      @NonNull TextView tvSubtitle) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.containerTitleSubtitle = containerTitleSubtitle;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBannerGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, LayoutInflater returns parent instead of the new item, so root and
    // the lookups below then start from parent. With false, the item's own root is returned.
    View root = inflater.inflate(R.layout.item_banner_group, parent, attachToParent);
    return new ItemBannerGroupBinding(root, root.findViewById(R.id.iv_banner),
        root.findViewById(R.id.container_title_subtitle), root.findViewById(R.id.tv_title),
        root.findViewById(R.id.tv_subtitle));
  }
}
