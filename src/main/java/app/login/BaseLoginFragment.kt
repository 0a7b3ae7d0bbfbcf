/*
 * Base login screen that turns view-model streams into progress hooks and dialogs, and reacts to
 * two fragment results. A successful login opens a change-user confirmation. Its positive button
 * runs login navigation, as guest when the dialog carries that flag. Negative or cancel clears the
 * session instead. An OpenID handle returned by the web-auth fragment is exchanged for login data
 * on the IO dispatcher, with pendingLogin showing progress. Subclasses supply the view model and
 * may override the three progress hooks.
 */
package app.login

import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import api.OpenIdAuthRequest
import app.result.Result
import androidx.lifecycle.viewModelScope
import androidx.core.os.bundleOf
import arguments.bindArguments
import app.navigation.FragmentNavigator
import app.util.flow.FlowObserver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import sdk.logging.logError
import ui.common.BaseFragment

abstract class BaseLoginFragment(viewId: Int) : BaseFragment(viewId) {
    abstract val viewModel: LoginViewModel
    /**
     * Final, so subclasses cannot leave out the two result listeners registered here.
     */
    final override fun onViewReady() {
        // Listens under the same name used to show the dialog in navigateToChangeUserConfirmation.
        FragmentNavigator.setResultListener(this, "change_user_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive {
                val loginViewModel = viewModel
                // A null bundle or a missing guest_login both count as a non-guest login.
                val guest = it?.getBoolean("guest_login") ?: false
                // Runs through launchIfNotActive with loginTracker, the same tracker that the
                // negative and cancel branches pass.
                loginViewModel.launchIfNotActive(loginViewModel.loginTracker) { loginViewModel.handleLoginNavigation(guest) }
            }
            // Negative and Cancel are handled identically: each clears the stored session.
            if (action is ActionDialogFragment.ButtonAction.Negative) {
                val loginViewModel = viewModel
                loginViewModel.launchIfNotActive(loginViewModel.loginTracker) {
                    loginViewModel.authRepository.apiClient.authHolder.clearSession(null)
                }
            }
            if (action is ActionDialogFragment.ButtonAction.Cancel) {
                val loginViewModel = viewModel
                loginViewModel.launchIfNotActive(loginViewModel.loginTracker) {
                    loginViewModel.authRepository.apiClient.authHolder.clearSession(null)
                }
            }
        }

        // Results without result_openid_handle are ignored.
        FragmentNavigator.setResultListener(this, "WebAuthFragment") { _, bundle ->
            val openIdHandle = bundle.getString("result_openid_handle")
            if (openIdHandle != null) {
                val loginViewModel = viewModel
                loginViewModel.viewModelScope.launch(Dispatchers.IO) {
                    val partnerLoading = loginViewModel.pendingLogin
                    // The progress flag is reset whether authentication succeeds, fails or throws
                    try {
                        partnerLoading.postValue(true)
                        val apiClient = loginViewModel.authRepository.apiClient
                        val result = apiClient.executeRequest(true, OpenIdAuthRequest(openIdHandle, null))
                        // Only Success and Error are acted on. Any other result changes nothing
                        // but the progress flag.
                        if (result is Result.Success) {
                            loginViewModel.onLoginDataReady(result.data, false)
                        }
                        if (result is Result.Error) {
                            val error = result.error
                            logError { "OpenID auth: $error" }
                            loginViewModel.handleError(error)
                        }
                    } finally {
                        partnerLoading.postValue(false)
                    }
                }
            }
        }
    }

    /**
     * loginSuccess delivers the guest flag that navigateToChangeUserConfirmation stores in the
     * dialog's args.
     */
    override fun observeState() {
        FlowObserver.observe(this, viewModel.credentialsLoading, ::bindLoginProgress)
        FlowObserver.observe(this, viewModel.guestLoading, ::bindLoginGuestProgress)
        FlowObserver.observe(this, viewModel.pendingLogin, ::bindLoginPartnerProgress)
        FlowObserver.observe(this, viewModel.loginSuccess, ::navigateToChangeUserConfirmation)
        FlowObserver.observe(this, viewModel.resultData, ::showError)
        // Every navigationEvent emission shows the invalid-credentials dialog, and the emitted
        // value itself is never read.
        FlowObserver.observe(this, viewModel.navigationEvent) {
            val actionParams = requireContext().run {
                ActionDialogParams(
                    "invalid_credentials_dialog",
                    getString(R.string.login_invalid_credentials_title),
                    getString(R.string.login_invalid_credentials_message),
                    getText(R.string.action_okay),
                    null,
                    null,
                    true,
                    null,
                )
            }
            val fragmentManager = parentFragmentManager
            val dialog = ActionDialogFragment()
            // This dialog gets its settings as a params argument, unlike the change-user dialog,
            // which is built with ActionDialogBuilder.
            dialog.bindArguments("params" to actionParams)
            dialog.show(fragmentManager, "invalid_credentials_dialog")
        }
    }

    private fun navigateToChangeUserConfirmation(guest: Boolean) {
        ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
            // guest_login is the key that the positive result handler reads to choose guest login.
            args = bundleOf("guest_login" to guest)
            setTitle(R.string.dialog_change_user_title)
            setMessage(R.string.dialog_change_user_message)
            setPositiveText(R.string.action_confirm)
            setNegativeText(R.string.action_cancel)
        }.show(parentFragmentManager, "change_user_dialog")
    }

    /**
     * The progress hooks default to no-ops, so a subclass overrides only those it displays.
     */
    open fun bindLoginProgress(loading: Boolean) {
    }

    open fun bindLoginGuestProgress(loading: Boolean) {
    }

    open fun bindLoginPartnerProgress(visible: Boolean) {
    }
}
