/*
 * Holds the appearance dialog's views as fields. It is built only through its public constructor,
 * with each view passed in, and getRoot returns the root it was given.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The reader appearance dialog's views (dialog_fragment_reader_theme): the font size buttons, the
 * line spacing and palette groups, and the font pager with its tabs.
 */
public final class ReaderThemeBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;
  @NonNull public final ImageButton btFontDecrease;
  @NonNull public final ImageButton btFontIncrease;
  @NonNull public final RadioGroup fontSizeGroup;
  @NonNull public final RadioGroup themeGroup;
  @NonNull public final TabLayout tabLayout;
  @NonNull public final ViewPager2 pager;

  /**
   * This stores the views as given and looks nothing up, so the caller must pass views from one
   * inflated layout, with rootView as their root.
   */
  public ReaderThemeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btFontDecrease,
      @NonNull ImageButton btFontIncrease, @NonNull RadioGroup fontSizeGroup, @NonNull RadioGroup themeGroup,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.btFontDecrease = btFontDecrease;
    this.btFontIncrease = btFontIncrease;
    this.fontSizeGroup = fontSizeGroup;
    this.themeGroup = themeGroup;
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  /**
   * This is the rootView field, the layout the other views belong to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
