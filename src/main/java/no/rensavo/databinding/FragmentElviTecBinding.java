/*
 * Gives the purchased releases screen typed access to its views. inflate creates the layout and
 * passes its root to bind, and bind on its own also wraps roots inflated elsewhere. It finds each
 * child by id, and the private constructor stores them. Unlike the other fields, progressIndicator
 * is declared nullable.
 */
package no.rensavo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import no.rensavo.R;

/**
 * Binding of layout fragment_elvi_tec: the purchased releases, the link-account prompt, or a placeholder when there are none.
 */
public final class FragmentElviTecBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final AppBarLayout appbar;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final RecyclerView rvReleases;

  @NonNull public final FrameLayout containerLinkAccount;

  @NonNull public final MaterialButton btLinkAccount;

  @NonNull public final TextView placeholder;

  @Nullable public final LinearProgressIndicator progressIndicator;

  private FragmentElviTecBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView rvReleases, @NonNull FrameLayout containerLinkAccount, @NonNull MaterialButton btLinkAccount, @NonNull TextView placeholder, @Nullable LinearProgressIndicator progressIndicator) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.toolbar = toolbar;
    this.rvReleases = rvReleases;
    this.containerLinkAccount = containerLinkAccount;
    this.btLinkAccount = btLinkAccount;
    this.placeholder = placeholder;
    this.progressIndicator = progressIndicator;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentElviTecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false gives the root layout params from the parent without attaching it.
    View root = inflater.inflate(R.layout.fragment_elvi_tec, parent, false);
    // When this is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentElviTecBinding bind(@NonNull View rootView) {
    // Each result is cast to its parameter's type, so a view of another class under one of these
    // ids throws ClassCastException. The root must be a CoordinatorLayout for the same reason.
    return new FragmentElviTecBinding((CoordinatorLayout) rootView,
        rootView.findViewById(R.id.appbar),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.rv_releases),
        rootView.findViewById(R.id.container_link_account),
        rootView.findViewById(R.id.bt_link_account),
        rootView.findViewById(R.id.placeholder),
        rootView.findViewById(R.id.progress_indicator));
  }
}
