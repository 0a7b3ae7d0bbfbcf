package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import no.rensavo.R;

/**
 * Binding of layout see_all: one row with the "see all" button under a shortened list.
 */
public final class SeeAllBinding implements ViewBinding {
  @NonNull private final View rootView;

  @NonNull public final MaterialButton btSeeAll;

  private SeeAllBinding(@NonNull View rootView, @NonNull MaterialButton btSeeAll) {
    this.rootView = rootView;
    this.btSeeAll = btSeeAll;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.see_all, parent, attachToParent);
    return new SeeAllBinding(root, root.findViewById(R.id.bt_see_all));
  }
}
