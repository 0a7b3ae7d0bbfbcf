/*
 * Turns an already inflated login layout into typed view references: bind looks each view up under
 * the given root, the private constructor stores them, and getRoot returns the root. Mandatory
 * views go through required, which stops the bind at the first missing one; the background image
 * is looked up without it.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ProgressButton;

/**
 * Binding of layout fragment_login. The background image is only in some layout variants, so it
 * may be null.
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull private final CoordinatorLayout rootView;

  @NonNull public final ProgressButton btLogin;

  @NonNull public final ProgressButton btLoginGuest;

  @NonNull public final ProgressButton btLoginPartner;

  @NonNull public final LinearLayout containerLoginContent;

  /** The same view as the root. */
  @NonNull public final CoordinatorLayout containerRoot;

  @NonNull public final TextInputEditText etEmail;

  @NonNull public final TextInputEditText etPassword;

  /**
   * Stays null when the inflated variant has no iv_background, because bind looks it up without
   * required; check it before use.
   */
  @Nullable public final ImageView ivBackground;

  @NonNull public final TextInputLayout tilEmail;

  @NonNull public final TextInputLayout tilPassword;

  @NonNull public final TextView tvPrivacyPolicy;

  private FragmentLoginBinding(@NonNull CoordinatorLayout rootView, @NonNull ProgressButton btLogin,
      @NonNull ProgressButton btLoginGuest, @NonNull ProgressButton btLoginPartner,
      @NonNull LinearLayout containerLoginContent, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etPassword, @Nullable ImageView ivBackground,
      @NonNull TextInputLayout tilEmail, @NonNull TextInputLayout tilPassword,
      @NonNull TextView tvPrivacyPolicy) {
    this.rootView = rootView;
    this.btLogin = btLogin;
    this.btLoginGuest = btLoginGuest;
    this.btLoginPartner = btLoginPartner;
    this.containerLoginContent = containerLoginContent;
    // Taken from the root instead of from a lookup, because findChildViewById searches only the
    // root's children and never returns the root itself.
    this.containerRoot = rootView;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.ivBackground = ivBackground;
    this.tilEmail = tilEmail;
    this.tilPassword = tilPassword;
    this.tvPrivacyPolicy = tvPrivacyPolicy;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Java evaluates these arguments left to right. The cast runs first, so a root that is not a
    // CoordinatorLayout throws ClassCastException before any lookup. After that, the first missing
    // required view in this order ends the bind.
    return new FragmentLoginBinding((CoordinatorLayout) rootView,
        required(rootView, R.id.bt_login), required(rootView, R.id.bt_login_guest),
        required(rootView, R.id.bt_login_partner), required(rootView, R.id.container_login_content),
        required(rootView, R.id.et_email), required(rootView, R.id.et_password),
        ViewBindings.findChildViewById(rootView, R.id.iv_background),
        required(rootView, R.id.til_email), required(rootView, R.id.til_password),
        required(rootView, R.id.tv_privacy_policy));
  }

  /**
   * T is inferred from the constructor parameter at each call, and the compiler inserts the cast
   * there, so a found view of another class throws ClassCastException in bind. A missing view
   * throws NullPointerException naming the id's resource.
   */
  private static <T extends View> T required(View rootView, int id) {
    T view = ViewBindings.findChildViewById(rootView, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(id)));
    }
    return view;
  }
}
