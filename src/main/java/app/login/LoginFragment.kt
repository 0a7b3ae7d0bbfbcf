/*
 * Builds the login screen: it formats and links the privacy notice, wires the credential, guest
 * and partner login buttons, and scales the background image to the screen width. Credential login
 * is validated here first, and failures are written into the view model's error LiveData, which
 * observeState binds back to the input layouts. Typing clears a shown error through the same
 * LiveData. Each login call runs in viewModelScope on the IO dispatcher, while the progress
 * overrides lock the buttons that are not in use.
 */
package app.login

import android.content.Intent
import android.net.Uri
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.UnderlineSpan
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentLoginBinding
import no.rensavo.presentation.auth.validator.EmailValidator.EmailValidationFailure
import no.rensavo.presentation.auth.validator.PasswordValidator.PasswordValidationFailure
import no.rensavo.presentation.common.view.setOnDoneAction
import com.github.terrakok.cicerone.androidx.ActivityScreen
import ui.common.hideKeyboard
import contextutils.getScreenWidth
import ui.insets.IndentProducer
import presentation.util.applyBottomInsetIndent
import presentation.util.applyDefaultInsets
import ui.lifecycle.observe
import app.view.onClick
import validation.ValidationResult
import viewbinding.fragmentViewBinding

class LoginFragment : HiltLoginFragment() {

    override val viewModel: LoginViewModel by viewModels()
    /**
     * Typed nullable, so each use below guards against a missing view binding.
     */
    private val binding: FragmentLoginBinding? by fragmentViewBinding(FragmentLoginBinding::bind)

    override fun initViews() {
        val binding = binding ?: return
        var text: CharSequence = getString(R.string.login_privacy_policy_link)

        val underlineSpan = UnderlineSpan()

        // Underlines every part wrapped in "##" markers and removes the markers
        var start = text.indexOf("##") + 2
        // Worked case: for "Read our ##terms##" the first marker is at 9, so start is 11 and end
        // is 16, and the span covers "terms".
        var end = text.indexOf("##", start)
        // When no marker is left, indexOf gives -1, so start becomes 1 and the closing search from
        // there also gives -1, which ends the loop.
        while (start > -1 && end > -1) {
            val builder = SpannableStringBuilder(text)
            // CharacterStyle.wrap yields a new span object on each pass; setting the same
            // UnderlineSpan again would move its single span instead of adding another.
            builder.setSpan(CharacterStyle.wrap(underlineSpan), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The closing marker is deleted first so that start still points just past the opening
            // marker. With exclusive bounds, both deletions leave the span on the words alone: 9
            // to 14 in the example.
            builder.delete(end, end + 2)
            builder.delete(start - 2, start)
            start = builder.indexOf("##") + 2
            end = builder.indexOf("##", start)
            text = builder
        }

        binding.tvPrivacyPolicy.text = text
        binding.tvPrivacyPolicy.onClick {
            viewModel.router.navigateTo(
                ActivityScreen {
                    // A browsable VIEW intent in a new task hands the policy URL to an outside app
                    // such as a browser.
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(getString(R.string.login_privacy_policy_link_url))
                        addCategory(Intent.CATEGORY_BROWSABLE)
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                }
            )
        }

        binding.btLogin.onClick {
            performLogin()
        }

        binding.btLoginGuest.onClick {
            // This runs in the view model's scope, so the login goes on if the fragment's view
            // goes away. The keyboard is hidden without waiting for it.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.loginGuest()
            }
            hideKeyboard()
        }

        binding.btLoginPartner.onClick {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                // partnerLogin posts its progress with postValue and switches to the main thread
                // itself to navigate, so it can be started on IO.
                viewModel.partnerLogin("senja")
            }
        }

        binding.etEmail.doAfterTextChanged {
            // The error is cleared only while one is shown, which avoids a LiveData write on every
            // keystroke.
            if (binding.tilEmail.error != null) {
                viewModel.emailError.value = null
            }
        }

        binding.etPassword.setOnDoneAction {
            performLogin()
        }

        binding.etPassword.doAfterTextChanged {
            if (binding.tilPassword.error != null) {
                viewModel.passwordError.value = null
            }
        }

        applyDefaultInsets(binding.containerRoot)
        binding.containerLoginContent.applyBottomInsetIndent(IndentProducer.ZeroBottomIndent)

        // Scales the image so that it fills the screen width
        binding.ivBackground?.apply {
            val matrix = imageMatrix
            val width = drawable.intrinsicWidth.toFloat()
            val screenWidth = context.getScreenWidth().toFloat()
            // Example: a 720-pixel-wide image on a 1080-pixel screen gives 1.5, applied to both
            // axes so the aspect ratio holds.
            val xScale = screenWidth / width
            val scaleFactor = xScale
            matrix.postScale(scaleFactor, scaleFactor)
            imageMatrix = matrix
        }
    }

    override fun observeState() {
        super.observeState()
        observe(viewModel.emailError, ::bindEmailValidationError)
        observe(viewModel.passwordError, ::bindPasswordValidationError)
    }

    /**
     * Each progress binder marks its own button as loading and disables the other two, so no other
     * login can be started from them while one runs.
     */
    override fun bindLoginGuestProgress(isLoading: Boolean) {
        binding?.btLoginGuest?.setLoadingState(isLoading)
        binding?.btLogin?.isEnabled = !isLoading
        binding?.btLoginPartner?.isEnabled = !isLoading
    }

    override fun bindLoginPartnerProgress(isLoading: Boolean) {
        binding?.btLoginPartner?.setLoadingState(isLoading)
        binding?.btLoginGuest?.isEnabled = !isLoading
        binding?.btLogin?.isEnabled = !isLoading
    }

    override fun bindLoginProgress(isLoading: Boolean) {
        binding?.btLogin?.setLoadingState(isLoading)
        binding?.btLoginGuest?.isEnabled = !isLoading
        binding?.btLoginPartner?.isEnabled = !isLoading
    }

    /**
     * The email is checked with the view model's validator. The password is checked only when the
     * email passes, and only for blankness. The login starts only when both pass.
     */
    private fun performLogin() {
        val binding = binding
        if (binding != null) {
            val email = binding.etEmail.text.toString()
            val password = binding.etPassword.text.toString()
            val validationResult = viewModel.emailValidator.validate(email)

            if (validationResult is ValidationResult.Valid) {
                viewModel.emailError.value = null
            }
            if (validationResult is ValidationResult.Failure) {
                viewModel.emailError.postValue(validationResult.failure)
            }
            if (validationResult is ValidationResult.Valid) {
                // Whitespace-only input counts as blank and yields EMPTY.
                val passwordValidationResult = if (password.isBlank()) {
                    ValidationResult.Failure(PasswordValidationFailure.EMPTY)
                } else {
                    ValidationResult.Valid
                }
                if (passwordValidationResult is ValidationResult.Valid) {
                    viewModel.passwordError.value = null
                }
                if (passwordValidationResult is ValidationResult.Failure) {
                    viewModel.passwordError.postValue(passwordValidationResult.failure)
                }
                if (passwordValidationResult is ValidationResult.Valid) {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                        viewModel.loginWithCredentials(email, password)
                    }
                }
            }
        }
        hideKeyboard()
    }

    /**
     * EMPTY and INVALID map to their messages; null or any other value clears the layout's error.
     */
    private fun bindEmailValidationError(failure: EmailValidationFailure?) {
        binding?.tilEmail?.apply {
            error = when (failure) {
                EmailValidationFailure.EMPTY -> getString(R.string.main_error_empty_field)
                EmailValidationFailure.INVALID -> getString(R.string.main_error_incorrect_format)
                else -> null
            }
        }
    }

    private fun bindPasswordValidationError(failure: PasswordValidationFailure?) {
        binding?.tilPassword?.apply {
            error = when (failure) {
                PasswordValidationFailure.EMPTY -> getString(R.string.main_error_blank_password)
                else -> null
            }
        }
    }

    companion object
}
