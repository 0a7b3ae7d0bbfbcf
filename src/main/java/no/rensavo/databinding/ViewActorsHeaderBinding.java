/*
 * Holds the views of the actors header, built from views found elsewhere. The constructor is
 * public, and this class does no lookups or checks of its own. The header has a nested
 * cover-caption binding, three photo slots inside their own container, and title, count and names
 * text views.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import no.rensavo.presentation.common.view.CoverView;
import no.rensavo.presentation.common.view.textview.ChainTextView;
import ui.binding.CoverCaptionBinding;

/**
 * Binding of layout view_actors_header; ActorsHeaderBindingInflater inflates it and looks the views up.
 */
public final class ViewActorsHeaderBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout containerMultipleActorsInfo;

  /**
   * Nested binding; its own views are reached through it, not through fields here.
   */
  @NonNull public final CoverCaptionBinding actorInfo;

  @NonNull public final CoverView ivFirstActorPhoto;

  @NonNull public final CoverView ivSecondActorPhoto;

  @NonNull public final CoverView ivThirdActorPhoto;

  @NonNull public final TextView title;

  @NonNull public final MaterialTextView count;

  /**
   * Typed as ChainTextView, so callers get its own API without a cast.
   */
  @NonNull public final ChainTextView tvActorsNames;

  public ViewActorsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerMultipleActorsInfo, @NonNull CoverCaptionBinding actorInfo,
      @NonNull CoverView ivFirstActorPhoto, @NonNull CoverView ivSecondActorPhoto,
      @NonNull CoverView ivThirdActorPhoto, @NonNull TextView title, @NonNull MaterialTextView count,
      @NonNull ChainTextView tvActorsNames) {
    this.rootView = rootView;
    this.containerMultipleActorsInfo = containerMultipleActorsInfo;
    this.actorInfo = actorInfo;
    this.ivFirstActorPhoto = ivFirstActorPhoto;
    this.ivSecondActorPhoto = ivSecondActorPhoto;
    this.ivThirdActorPhoto = ivThirdActorPhoto;
    this.title = title;
    this.count = count;
    this.tvActorsNames = tvActorsNames;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
