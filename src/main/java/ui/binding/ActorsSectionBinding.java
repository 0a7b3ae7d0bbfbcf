/*
 * Holds typed references to the actors_section views. inflate builds the layout and hands its root
 * to bind. bind looks up the title, header and list by id and passes them to the private
 * constructor, so the fields are set once and never change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ActorsSectionHeaderView;

/**
 * Binding of layout actors_section: the section title, its actors and their releases in a row.
 */
public final class ActorsSectionBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView title;

  @NonNull public final ActorsSectionHeaderView header;

  @NonNull public final RecyclerView recyclerView;

  private ActorsSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull ActorsSectionHeaderView header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.title = title;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActorsSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent supply layout params while
    // still returning the inflated root, not the parent, for bind. When attachToParent is true,
    // addView is then called on parent, so parent must not be null.
    View root = inflater.inflate(R.layout.actors_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActorsSectionBinding bind(@NonNull View rootView) {
    return new ActorsSectionBinding((LinearLayout) rootView, rootView.findViewById(R.id.title),
        rootView.findViewById(R.id.header), rootView.findViewById(R.id.recycler_view));
  }
}
