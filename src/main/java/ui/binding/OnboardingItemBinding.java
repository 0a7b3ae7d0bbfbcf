package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import no.rensavo.R;

/**
 * Binding of layout item_onboarding, one onboarding page: a title, a subtitle and an image. The
 * title sits in a linear layout, so its layout params are margin params.
 */
public final class OnboardingItemBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView title;

  @NonNull public final TextView subtitle;

  @NonNull public final ImageView ivOnboarding;

  private OnboardingItemBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageView ivOnboarding) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.ivOnboarding = ivOnboarding;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    LinearLayout layout = (LinearLayout) root;
    return new OnboardingItemBinding(layout, (TextView) layout.findViewById(R.id.title),
        (TextView) layout.findViewById(R.id.subtitle),
        (ImageView) layout.findViewById(R.id.iv_onboarding));
  }
}
