/*
 * Shows a dialog with an optional title, an optional message and up to three buttons, all
 * described by an ActionDialogParams stored in the fragment's arguments. A button tap or a cancel
 * posts a ButtonAction through the fragment result API, using the params' tag as the request key
 * and carrying the caller's args bundle back. The caller therefore listens for results under the
 * same tag it passed when showing the dialog. ActionDialogBuilder fills the params from string
 * resources and shows the fragment, and newInstance puts the params into the arguments that the
 * lazy params property reads back.
 */
package app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.google.android.material.button.MaterialButton
import kotlinx.parcelize.Parcelize
import no.rensavo.R
import no.rensavo.databinding.DialogFragmentActionBinding
import app.view.hide
import ui.common.requireArgument
import ui.common.withArguments
import viewbinding.fragmentViewBinding

class ActionDialogFragment : BaseActionDialogFragment() {
    @LayoutRes
    override fun getLayoutId(): Int = R.layout.dialog_fragment_action

    /**
     * Resolved once, on first access, from the arguments that newInstance set.
     */
    private val params: ActionDialogParams by lazy {
        requireArgument(KEY_PARAMS) as ActionDialogParams
    }

    private val binding by fragmentViewBinding(DialogFragmentActionBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applied in onCreate, so back press and outside taps follow the params; when cancelable,
        // those paths end in onCancel.
        val cancelable = params.isCancelable
        isCancelable = cancelable
    }

    override fun bindViews() {
        binding?.run {
            val params = this@ActionDialogFragment.params
            // A null or empty title or message hides its view instead of leaving an empty line.
            if (params.title.isNullOrEmpty()) tvActionDialogTitle.hide() else tvActionDialogTitle.text = params.title
            if (params.message.isNullOrEmpty()) tvActionDialogMessage.hide() else tvActionDialogMessage.text = params.message

            // The positive button has no delimiter before it; a missing negative button hides the
            // divider and a missing neutral one hides the spacer. Every action carries the same
            // args.
            setupButton(btPositive, null, params.positiveButtonText, params.tag, ButtonAction.Positive(params.args))
            setupButton(btNegative, divider, params.negativeButtonText, params.tag, ButtonAction.Negative(params.args))
            setupButton(btNeutral, spacer, params.neutralButtonText, params.tag, ButtonAction.Neutral(params.args))
        }
    }

    /**
     * Reports Cancel under the same key that the buttons use, so one listener sees every way the
     * dialog can close.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult(
            params.tag,
            bundleOf(KEY_BUTTON_ACTION to ButtonAction.Cancel(params.args))
        )
    }

    fun setupButton(
        button: MaterialButton,
        prevDelimiter: View?,
        text: CharSequence?,
        tag: String,
        action: ButtonAction
    ) {
        // isNullOrBlank means whitespace-only text also hides the button, unlike the title and
        // message checks, which use isNullOrEmpty.
        if (text.isNullOrBlank()) {
            button.hide()
            prevDelimiter?.hide()
        } else {
            button.text = text
            button.setOnClickListener {
                // The result is posted before dismiss, while the fragment is still attached.
                setFragmentResult(tag, bundleOf(KEY_BUTTON_ACTION to action))
                dismiss()
            }
        }
    }

    /**
     * Parcelable so that each action can be stored in the result bundle; the subclasses differ
     * only in type.
     */
    @SuppressLint("ParcelCreator")
    sealed class ButtonAction: Parcelable {
        @Parcelize
        data class Positive(val args: Bundle?): ButtonAction()
        @Parcelize
        data class Negative(val args: Bundle?): ButtonAction()
        @Parcelize
        data class Neutral(val args: Bundle?): ButtonAction()
        @Parcelize
        data class Cancel(val args: Bundle?): ButtonAction()

        /**
         * Runs block only for Positive, so a listener can ignore negative, neutral and cancel
         * results with one call.
         */
        inline fun ifPositive(block: (args: Bundle?) -> Unit) {
            if (this is Positive) block(args)
        }
    }

    /**
     * Title and message come from getString, which gives a plain String, while button texts use
     * getText, which keeps styled spans. Neutral text is always null here, so dialogs built this
     * way never show the neutral button.
     */
    class ActionDialogBuilder(private val context: Context) {
        var title: CharSequence? = null
        var message: CharSequence? = null
        var positiveText: CharSequence? = null
        var negativeText: CharSequence? = null
        var args: Bundle? = null
        var cancelable: Boolean = true

        fun setTitle(@StringRes id: Int) {
            title = context.getString(id)
        }

        fun setMessage(@StringRes id: Int) {
            message = context.getString(id)
        }

        fun setPositiveText(@StringRes id: Int) {
            positiveText = context.getText(id)
        }

        fun setNegativeText(@StringRes id: Int) {
            negativeText = context.getText(id)
        }

        /**
         * The tag serves both as the fragment tag and as the result key.
         */
        fun show(fragmentManager: FragmentManager, tag: String) {
            create(tag).show(fragmentManager, tag)
        }

        private fun create(tag: String): ActionDialogFragment = newInstance(
            ActionDialogParams(
                tag = tag,
                title = title,
                message = message,
                positiveButtonText = positiveText,
                negativeButtonText = negativeText,
                neutralButtonText = null,
                isCancelable = cancelable,
                args = args
            )
        )
    }

    companion object {
        private const val KEY_PARAMS = "params"
        private const val KEY_BUTTON_ACTION = "button_action"

        fun newInstance(params: ActionDialogParams): ActionDialogFragment =
            ActionDialogFragment().withArguments(
                KEY_PARAMS to params
            )
    }
}
