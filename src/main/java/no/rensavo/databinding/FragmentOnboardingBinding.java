package no.rensavo.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/**
 * Binding of layout fragment_onboarding; the fragment looks the views up itself. The root
 * coordinator layout is also the container that takes the window insets.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  /** The root view of this binding. */
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final MaterialButton btStart;

  @NonNull public final FrameLayout flColor;

  @NonNull public final ImageView ivLogo;

  /** The same view as the root. */
  @NonNull public final CoordinatorLayout rootContainer;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final ViewPager2 vpOnboarding;

  public FragmentOnboardingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btStart, @NonNull FrameLayout flColor, @NonNull ImageView ivLogo,
      @NonNull CoordinatorLayout rootContainer, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 vpOnboarding) {
    this.rootView = rootView;
    this.btStart = btStart;
    this.flColor = flColor;
    this.ivLogo = ivLogo;
    this.rootContainer = rootContainer;
    this.tabLayout = tabLayout;
    this.vpOnboarding = vpOnboarding;
  }

  /** The root view of this binding. */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
