/*
 * Drives a multi-step account linking screen. Input from buttons and keyboard actions is trimmed
 * and handed to AccountLinkingViewModel on coroutines in viewModelScope. The view model's flows
 * send back the current step, a loading state for each button, field validation errors, an
 * account-exists event and general errors. The step flow decides which one of four containers is
 * shown. When the account-exists event fires, a dialog is shown, and its button result comes back
 * through a fragment result listener registered under the same key string.
 */
package accountlinking

import androidx.core.view.doOnLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import ui.common.getBottomBarOffset
import ui.common.hideKeyboard
import ui.common.withArguments
import email.EmailValidation
import extensions.gone
import extensions.onSingleClick
import extensions.setOnTextChanged
import extensions.textString
import extensions.visible
import flows.flowObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.FragmentNavigator
import no.rensavo.R
import no.rensavo.databinding.FragmentAccountLinkingBinding
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.common.model.AccountLinkingStep
import no.rensavo.presentation.common.validation.PhoneNumberValidation
import no.rensavo.presentation.common.validation.ValidationFailure
import no.rensavo.presentation.common.validation.VerificationCodeValidation
import no.rensavo.presentation.common.view.setOnEditorAction
import presentation.util.applyBottomInsetIndent
import viewbinding.fragmentViewBinding

class AccountLinkingFragment : BaseFragment() {

    companion object

    val viewModel by viewModels<AccountLinkingViewModel>()

    /**
     * binding is nullable, so every use goes through a safe call or an early return and does
     * nothing when the view binding is not available.
     */
    private val binding by fragmentViewBinding(FragmentAccountLinkingBinding::bind)

    override fun registerResultListeners() {
        // This key must match the string used when the account-exists dialog is built and shown in
        // observeViewModel, or the result from that dialog will not reach this listener.
        FragmentNavigator.setResultListener(
            this,
            "account_already_registered",
        ) { _, bundle ->
            val action = bundle.get("button_action") as ActionDialogFragment.ButtonAction
            // The action gets a ManageProfilesAdapter wrapping this fragment through ifPositive.
            action.ifPositive(ManageProfilesAdapter(this))
        }
    }

    override fun bindViews() {
        binding?.apply {
            toolbar.setOnClickListener(OnBackClickListener(this@AccountLinkingFragment))
            btSubmitPhoneNumber.onSingleClick {
                submitPhoneNumber(this@AccountLinkingFragment)
            }
            btSubmitVerificationCode.onSingleClick {
                submitVerificationCode(this@AccountLinkingFragment)
            }
            btSendEmail.onSingleClick {
                sendEmail(this@AccountLinkingFragment)
            }
            // Each field clears only its own error as soon as its text changes, so a message set
            // by handleValidationFailure stays until the user edits that field.
            etPhoneNumber.setOnTextChanged {
                textInputLayout.error = null
            }
            // The keyboard's editor action takes the same path as the matching button, so each
            // step has one submit method.
            etPhoneNumber.setOnEditorAction {
                submitPhoneNumber(this@AccountLinkingFragment)
            }
            etVerificationCode.setOnTextChanged {
                codeTextInputLayout.error = null
            }
            etVerificationCode.setOnEditorAction {
                submitVerificationCode(this@AccountLinkingFragment)
            }
            etEmail.setOnTextChanged {
                emailTextInputLayout.error = null
            }
            etEmail.setOnEditorAction {
                sendEmail(this@AccountLinkingFragment)
            }
            // The bottom indent is applied after layout, when the root has its size, and uses the
            // offset returned by getBottomBarOffset.
            root.doOnLayout { view ->
                view.applyBottomInsetIndent { getBottomBarOffset() }
            }
        }
    }

    override fun observeViewModel() {
        // Each view model flow maps to one handler, and each of the three progress flows drives
        // only its own button.
        flowObserver(viewModel.step, ::handleStep)
        flowObserver(viewModel.phoneProgress, ::bindPhoneNumberProgress)
        flowObserver(viewModel.codeProgress, ::bindVerificationCodeProgress)
        flowObserver(viewModel.emailProgress, ::bindSendEmailProgress)
        flowObserver(viewModel.validationFailure, ::handleValidationFailure)
        // The emitted value is ignored; any emission builds and shows a new account-exists dialog.
        flowObserver(viewModel.accountExists) {
            val context = requireContext()
            val title = context.getString(R.string.account_already_registered_title)
            val actionText = context.getString(R.string.account_already_registered_action)
            val message = context.getText(R.string.account_already_registered_message)
            val fragmentManager = parentFragmentManager
            // The first argument repeats the result listener key, which is also used as the show
            // tag below.
            val params = ActionDialogParams(
                "account_already_registered", title, message, actionText, null, null, true, null
            )
            val dialog = ActionDialogFragment()
            dialog.withArguments("params" to params)
            dialog.show(fragmentManager, "account_already_registered")
        }
        flowObserver(viewModel.viewError, ::handleErrorEvent)
    }

    /**
     * Each branch shows exactly one of the four containers and hides the other three, so switching
     * steps never leaves two forms visible.
     */
    private fun handleStep(step: AccountLinkingStep) {
        binding?.apply {
            when (step) {
                is AccountLinkingStep.PhoneNumber -> {
                    etPhoneNumber.requestFocus()
                    containerPhoneNumber.visible(true)
                    containerVerificationCode.gone()
                    containerEmail.gone()
                    containerEmailSent.gone()
                }

                is AccountLinkingStep.VerificationCode -> {
                    etVerificationCode.requestFocus()
                    // step.phone fills the placeholder of the sent-to string.
                    tvPhoneNumberSent.text =
                        getString(R.string.account_linking_verification_sent_to, step.phone)
                    containerVerificationCode.visible(true)
                    containerPhoneNumber.gone()
                    containerEmail.gone()
                    containerEmailSent.gone()
                }

                is AccountLinkingStep.Email -> {
                    etEmail.requestFocus()
                    containerVerificationCode.gone()
                    containerPhoneNumber.gone()
                    containerEmailSent.gone()
                    containerEmail.visible(true)
                }

                is AccountLinkingStep.EmailSent -> {
                    // This step has no input field to focus, so the keyboard is hidden instead.
                    hideKeyboard()
                    tvEmailSent.text =
                        getString(R.string.account_linking_email_sent_to, step.email)
                    containerEmailSent.visible(true)
                    // No other branch makes this title visible again, so it stays hidden once the
                    // EmailSent step has been shown.
                    tvCreateAccountTitle.gone()
                    containerEmail.gone()
                    containerVerificationCode.gone()
                    containerPhoneNumber.gone()
                }
            }
        }
    }

    /**
     * Each progress binder touches only its own button, so a loading state on one button leaves
     * the others unchanged.
     */
    private fun bindPhoneNumberProgress(isLoading: Boolean) {
        binding?.btSubmitPhoneNumber?.setLoadingState(isLoading)
    }

    private fun bindVerificationCodeProgress(isLoading: Boolean) {
        binding?.btSubmitVerificationCode?.setLoadingState(isLoading)
    }

    private fun bindSendEmailProgress(isLoading: Boolean) {
        binding?.btSendEmail?.setLoadingState(isLoading)
    }

    /**
     * Each failure sets the error on the layout of the field it belongs to. Both email failures
     * share the email layout, and failure types not listed leave every field unchanged.
     */
    private fun handleValidationFailure(failure: ValidationFailure) {
        binding?.apply {
            when (failure) {
                is PhoneNumberValidation.PhoneRequired -> textInputLayout.error =
                    getString(R.string.account_linking_phone_number_required)

                is VerificationCodeValidation.CodeRequired -> codeTextInputLayout.error =
                    getString(R.string.account_linking_verification_code_required)

                is EmailValidation.Failure.EmailInvalid -> emailTextInputLayout.error =
                    getString(R.string.account_linking_invalid_email)

                is EmailValidation.Failure.EmailTaken -> emailTextInputLayout.error =
                    getString(R.string.account_linking_email_already_taken)
            }
        }
    }

    private fun handleErrorEvent(viewError: ViewError) {
        showError(viewError)
    }

    private fun sendEmail(
        fragment: AccountLinkingFragment,
    ) {
        val binding = fragment.binding ?: return
        // A missing binding or a null result from the chain stops here without calling the view
        // model. The trimmed text is sent even when it is empty.
        val email = binding.etEmail?.textString()?.trim()?.toString() ?: return
        val viewModel = fragment.viewModel
        // The call runs in viewModelScope on Dispatchers.IO, so it is not tied to this fragment's
        // view and is cancelled only when the view model is cleared.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.sendEmail(email)
        }
    }

    private fun submitPhoneNumber(
        fragment: AccountLinkingFragment,
    ) {
        val binding = fragment.binding ?: return
        // For a prefix "+1" and typed text "  5550100 ", the template below yields "+1  5550100 ",
        // and trim gives "+1  5550100". Only the outer spaces are removed, and the spaces between
        // the prefix and the digits stay.
        val prefix = binding.textInputLayout.prefixText
        // The layout's prefix text is put in front of the typed number.
        val phoneNumberString =
            "$prefix${binding.etPhoneNumber.textString()}".trim().toString()
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.submitPhoneNumber(phoneNumberString)
        }
    }

    private fun submitVerificationCode(
        fragment: AccountLinkingFragment,
    ) {
        val binding = fragment.binding ?: return
        // This uses the same guards as sendEmail. Whitespace around the code is removed, so a code
        // typed as " 1234 " reaches the view model as "1234".
        val code = binding.etVerificationCode?.textString()?.trim()?.toString() ?: return
        val viewModel = fragment.viewModel
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            viewModel.submitVerificationCode(code)
        }
    }
}
