/*
 * Gathers the seventeen views of the account linking screen into one object. bind looks up each id
 * from a fixed array below the root and stops with a NullPointerException at the first one that is
 * absent. It then hands the filled array to the private constructor, which casts each slot to its
 * field's type by position. The ids array and the constructor's indices therefore form one
 * contract that must change together.
 */
package no.rensavo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import no.rensavo.R;
import no.rensavo.presentation.common.view.ProgressButton;

/** Binding of layout fragment_account_linking: the phone, code, e-mail and e-mail-sent steps. */
public final class FragmentAccountLinkingBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final ProgressButton btSendEmail;

  @NonNull public final ProgressButton btSubmitPhoneNumber;

  @NonNull public final ProgressButton btSubmitVerificationCode;

  @NonNull public final TextInputLayout codeTextInputLayout;

  @NonNull public final LinearLayout containerEmail;

  @NonNull public final LinearLayout containerEmailSent;

  @NonNull public final LinearLayout containerPhoneNumber;

  @NonNull public final LinearLayout containerVerificationCode;

  @NonNull public final TextInputLayout emailTextInputLayout;

  @NonNull public final TextInputEditText etEmail;

  @NonNull public final TextInputEditText etPhoneNumber;

  @NonNull public final TextInputEditText etVerificationCode;

  @NonNull public final TextInputLayout textInputLayout;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final TextView tvCreateAccountTitle;

  @NonNull public final TextView tvEmailSent;

  @NonNull public final TextView tvPhoneNumberSent;

  /**
   * Slot i holds the view for ids[i] in bind, so views[0] is bt_send_email and views[16] is
   * tv_phone_number_sent. Adding, removing or reordering an id without updating these indices
   * casts the wrong view, which either fails with ClassCastException or binds a field to the wrong
   * view.
   */
  private FragmentAccountLinkingBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.btSendEmail = (ProgressButton) views[0];
    this.btSubmitPhoneNumber = (ProgressButton) views[1];
    this.btSubmitVerificationCode = (ProgressButton) views[2];
    this.codeTextInputLayout = (TextInputLayout) views[3];
    this.containerEmail = (LinearLayout) views[4];
    this.containerEmailSent = (LinearLayout) views[5];
    this.containerPhoneNumber = (LinearLayout) views[6];
    this.containerVerificationCode = (LinearLayout) views[7];
    this.emailTextInputLayout = (TextInputLayout) views[8];
    this.etEmail = (TextInputEditText) views[9];
    this.etPhoneNumber = (TextInputEditText) views[10];
    this.etVerificationCode = (TextInputEditText) views[11];
    this.textInputLayout = (TextInputLayout) views[12];
    this.toolbar = (MaterialToolbar) views[13];
    this.tvCreateAccountTitle = (TextView) views[14];
    this.tvEmailSent = (TextView) views[15];
    this.tvPhoneNumberSent = (TextView) views[16];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountLinkingBinding bind(@NonNull View rootView) {
    // Order matters: each position maps to the constructor's views index of the same number.
    int[] ids = {R.id.bt_send_email, R.id.bt_submit_phone_number, R.id.bt_submit_verification_code,
        R.id.code_text_input_layout, R.id.container_email, R.id.container_email_sent,
        R.id.container_phone_number, R.id.container_verification_code, R.id.email_text_input_layout,
        R.id.et_email, R.id.et_phone_number, R.id.et_verification_code, R.id.text_input_layout,
        R.id.toolbar, R.id.tv_create_account_title, R.id.tv_email_sent, R.id.tv_phone_number_sent};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // ViewBindings.findChildViewById looks below the root rather than at the root itself, and
      // returns null when nothing matches.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // getResourceName turns the id into its full name, in the form package:id/entry such as
        // ...:id/et_email, so the message names the missing view. Ids after the missing one are
        // not checked.
        throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    // This cast throws ClassCastException if the layout's root is not a LinearLayout.
    return new FragmentAccountLinkingBinding((LinearLayout) rootView, views);
  }
}
