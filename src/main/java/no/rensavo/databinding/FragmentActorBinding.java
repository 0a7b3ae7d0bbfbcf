/*
 * Holds the artist screen's views once the layout is inflated. bind looks up each child of the
 * given root by id and builds a nested cover binding from the cover_actor view. It passes
 * everything to the private constructor, which stores the references for the screen's code.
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
import no.rensavo.presentation.common.view.ReleaseFilterView;

/**
 * Binding of layout fragment_actor: toolbar, the artist's picture, name and biography, the release
 * type filter and the list of releases.
 */
public final class FragmentActorBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final LinearProgressIndicator progressIndicator;

  /**
   * Nested binding around the cover_actor view; the picture's own views are reached through it.
   */
  @NonNull public final ViewCoverBinding coverActor;

  @NonNull public final TextView tvActorName;

  @NonNull public final TextView tvBio;

  @NonNull public final ReleaseFilterView releaseFilterView;

  @NonNull public final RecyclerView recyclerView;

  private FragmentActorBinding(@NonNull View rootView, @NonNull MaterialToolbar toolbar,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull ViewCoverBinding coverActor,
      @NonNull TextView tvActorName, @NonNull TextView tvBio,
      @NonNull ReleaseFilterView releaseFilterView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressIndicator = progressIndicator;
    this.coverActor = coverActor;
    this.tvActorName = tvActorName;
    this.tvBio = tvBio;
    this.releaseFilterView = releaseFilterView;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActorBinding bind(@NonNull View rootView) {
    // The root is kept as a plain View, so any root type is accepted. Each findViewById result is
    // cast to its parameter's type, so an id that belongs to a view of another class throws
    // ClassCastException here. An absent id yields null.
    return new FragmentActorBinding(rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.progress_indicator),
        ViewCoverBinding.bind(rootView.findViewById(R.id.cover_actor)),
        rootView.findViewById(R.id.tv_actor_name), rootView.findViewById(R.id.tv_bio),
        rootView.findViewById(R.id.release_filter_view),
        rootView.findViewById(R.id.recycler_view));
  }
}
