/*
 * Gives the banner group screen typed access to its views. bind finds each one by id under a root
 * that is already inflated, and the private constructor only stores them. getRoot returns that
 * same root.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;

/**
 * Binding of layout fragment_banner_group: toolbar with the group's title, loading indicator and
 * the list of banners.
 */
public final class FragmentBannerGroupBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView title;

  @NonNull public final LinearProgressIndicator indicator;

  @NonNull public final RecyclerView recycler;

  private FragmentBannerGroupBinding(@NonNull View rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView title, @NonNull LinearProgressIndicator indicator,
      @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.indicator = indicator;
    this.recycler = recycler;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBannerGroupBinding bind(@NonNull View rootView) {
    // findViewById searches the whole subtree and yields null when an id is absent. The root is
    // taken as a plain View with no cast, so it may be any view type.
    return new FragmentBannerGroupBinding(rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.title), rootView.findViewById(R.id.indicator),
        rootView.findViewById(R.id.recycler));
  }
}
