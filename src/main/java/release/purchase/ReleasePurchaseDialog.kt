/*
 * Shows a confirmation dialog for buying a release, priced from the "release_price" argument, and
 * hands the Proceed tap to ReleasePurchaseViewModel. bindViews sets the texts and click listeners
 * once. setupObservers then ties the view model's loading, error and event streams to the dialog:
 * locking the buttons, showing a message in place of the credits views, opening an
 * insufficient-funds dialog, or closing.
 */
package release.purchase

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.viewModels
import no.rensavo.R
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import release.purchase.BaseDialogFragment
import no.rensavo.presentation.common.error.ViewError
import ui.lifecycle.observe
import app.util.NumberFormatter
import app.crashlytics.nativebridge.ViewUtils
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.binding.DialogFragmentReleasePurchaseBinding
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class ReleasePurchaseDialog : BaseDialogFragment() {

    override fun getLayoutId() = R.layout.dialog_fragment_release_purchase

    private val binding by fragmentViewBinding(DialogFragmentReleasePurchaseBinding::bind)

    @Inject lateinit var numberFormatter: NumberFormatter

    private val viewModel by viewModels<ReleasePurchaseViewModel>()

    override fun bindViews() {
        // When the binding is null nothing is bound, so no listeners or texts are set.
        with(binding ?: return) {
            btnProceed.setOnClickListener { viewModel.purchaseRelease() }
            btnCancel.setOnClickListener { dismiss() }

            // A missing argument reads as 0, which picks the undetermined wording and the plain
            // call-to-action.
            val price = requireArguments().getFloat("release_price", 0f)
            with(tvDescription) {
                if (price == 0f) {
                    setText(R.string.release_purchase_dialog_text_undetermined)
                    btnProceed.setText(R.string.release_purchase_dialog_cta)
                } else {
                    val numberStr = numberFormatter.format(price)
                    // The plural form comes from the truncated price while the formatted string is
                    // what is shown; for example 2.5 is displayed through numberFormatter but
                    // selects the quantity-2 form.
                    val priceInt = price.toInt()

                    text = this@ReleasePurchaseDialog.resources.getQuantityString(R.plurals.release_purchase_dialog_description, priceInt, numberStr)
                    btnProceed.text = this@ReleasePurchaseDialog.resources.getQuantityString(R.plurals.release_purchase_dialog_cta, priceInt, numberStr)
                }
            }
        }
    }

    override fun setupObservers() {
        viewModel.apply {
            observe(loading, ::bindPurchaseLoadingProgress)
            observe(resultData, ::handlePurchaseReleaseError)

            observe(insufficientFundsEvent) {
                with(requireContext()) {
                    val fragment = ActionDialogFragment.newInstance(
                        ActionDialogParams(
                            "insufficient_funds_dialog",
                            getString(R.string.insufficient_funds_dialog_title),
                            getString(R.string.insufficient_funds_dialog_msg),
                            getText(R.string.insufficient_funds_dialog_cta),
                            isCancelable = true,
                        )
                    )
                    // Shown on the parent's fragment manager so it is not a child of this dialog
                    // and remains after the dismiss below.
                    fragment.show(parentFragmentManager, "insufficient_funds_dialog")
                }

                dismiss()
            }

            observe(purchaseSuccessEvent) {
                // The success text reuses the error line, so it also hides the credits views.
                showErrorMessage(R.string.release_purchase_success_message)

                // Dismiss after the message has been visible for a moment.
                Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 1_500)
            }
        }
    }

    private fun bindPurchaseLoadingProgress(show: Boolean) { with(binding ?: return) {
        val isEnabled = !show
        // While loading, the dialog cannot be cancelled and Cancel is disabled, so it cannot be
        // closed during a purchase.
        isCancelable = isEnabled
        btnProceed.setLoadingState(show)
        btnCancel.isEnabled = isEnabled
    } }

    private fun handlePurchaseReleaseError(error: ViewError) {
        // Only a network failure gets its own text; every other error gets the generic
        // purchase-failure message.
        val errorMessage = when(error) {
            ViewError.NETWORK_FAILURE -> R.string.error_msg_http_common_default
            else -> R.string.release_purchase_error_message_other
        }

        showErrorMessage(errorMessage)
    }

    private fun showErrorMessage(@StringRes value: Int) { with(binding ?: return) {
        // INVISIBLE rather than GONE keeps the space of these views, so the dialog's layout does
        // not shift.
        viewsWithCredits.visibility = View.INVISIBLE

        with(tvError) {
            ViewUtils.setVisible(this, true)
            setText(value)
        }
    } }

    companion object {
        /**
         * The class's full name, usable as the fragment tag when showing this dialog.
         */
        @JvmField
        val TAG: String = ReleasePurchaseDialog::class.java.name
    }
}
