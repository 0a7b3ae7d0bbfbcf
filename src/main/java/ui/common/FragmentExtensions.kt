/*
 * Fragment helpers for lifecycle-bound flow collection, recursive dialog dismissal, offset math,
 * keyboard hiding, argument lookup and the app's standard action dialogs. Some dialogs are built
 * from ActionDialogParams stored under the "params" argument. Others use ActionDialogFragment's
 * builder. Each is shown with the given tag or a default one.
 */
package ui.common

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.core.os.bundleOf
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import app.viewdata.ActorSectionType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import no.rensavo.R

fun <T> Fragment.collectFlow(flow: Flow<T>, collector: FlowCollector<T>) {
    // Bound to the view lifecycle, so collection ends with the view; calling this before the view
    // exists throws from viewLifecycleOwner.
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection is cancelled below STARTED and starts again from scratch on each return to
        // STARTED.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collect(collector)
        }
    }
}

fun FragmentManager.dismissDialogsRecursively() {
    // Depth first: every fragment's child manager is searched, including a dialog's own children,
    // so nested dialogs close too.
    for (fragment in fragments) {
        if (fragment is DialogFragment) {
            fragment.dismiss()
        }
        fragment.childFragmentManager.dismissDialogsRecursively()
    }
}

fun BaseFragment.getBottomBarOffset(): Int {
    val coordinator = activity?.findViewById<CoordinatorLayout>(R.id.coordinator)
    // Height inside the coordinator's padding, or 0 when there is no activity or no coordinator.
    val free = (
        coordinator?.run {
            height - paddingBottom - paddingTop
        } ?: 0
    ).coerceAtLeast(0)
    // Example: height 2000 with paddings 100 and 50 gives 1850, and a view measured at 1200 leaves
    // 650. An unmeasured view counts as 0, and a view taller than the space gives 0.
    return (free - (view?.measuredHeight ?: 0)).coerceAtLeast(0)
}

fun Fragment.hideKeyboard() {
    // Does nothing when the fragment has no view.
    view?.let { v ->
        v.context
            .getSystemService(InputMethodManager::class.java)
            .hideSoftInputFromWindow(v.windowToken, 0)
    }
}

/**
 * Throws when arguments are unset or the key is missing or null. Because T is erased the cast
 * checks no type, so a wrong type only fails where the value is used.
 */
fun <T> Fragment.requireArgument(key: String): T =
    @Suppress("UNCHECKED_CAST")
    requireArguments().get(key) as? T ?: throw IllegalArgumentException("Argument '$key' can't be null")

fun BaseFragment.showEntityNotFoundDialog(
    data: ActorSectionType,
    tag: String? = null
) {
    val context = requireContext()
    val title = context.getString(R.string.ti_dialog_error_title)
    // A supplied title takes precedence over the label resource.
    val entityNameStr = data.title ?: getString(data.labelResId)
    val entityName = getString(R.string.dialog_item_not_found_message, entityNameStr, getString(R.string.movies))
    val buttonText = context.getText(R.string.dialog_ok)
    val fragmentManager: FragmentManager = parentFragmentManager
    // The same tag goes into the params and to show, so the FragmentManager holds the dialog under
    // it.
    val finalTag = tag ?: "entity_not_found_error_dialog"
    val params = ActionDialogParams(
        tag = finalTag,
        title = title,
        message = entityName,
        positiveButtonText = buttonText,
        isCancelable = false
    )
    val dialog = ActionDialogFragment()
    dialog.withArguments("params" to params)
    dialog.show(fragmentManager, finalTag)
}

/**
 * Shown on the parent's manager unless another manager is passed.
 */
fun Fragment.showLoginDialog(tag: String? = null, fm: FragmentManager = parentFragmentManager) {
    ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
        setTitle(R.string.dialog_please_login_title)
        setMessage(R.string.dialog_please_login_message)
        setPositiveText(R.string.dialog_login)
        setNegativeText(R.string.dialog_cancel)
    }.show(fm, tag ?: "login_dialog")
}

fun Fragment.showOfflineAccessErrorDialog(cancelable: Boolean = true, fm: FragmentManager = parentFragmentManager
) {
    val context = requireContext()
    val title = context.getString(R.string.ti_dialog_error_title)
    val errorMessage = context.getString(R.string.offline_error_message)
    val buttonText = context.getText(R.string.dialog_ok)
    // Cancelable by default; the tag is fixed, as in the online variant below.
    val params = ActionDialogParams(
        tag = "offline_access_error_dialog",
        title = title,
        message = errorMessage,
        positiveButtonText = buttonText,
        isCancelable = cancelable
    )
    val dialog = ActionDialogFragment()
    dialog.withArguments("params" to params)
    dialog.show(fm, "offline_access_error_dialog")
}

fun Fragment.showOnlineAccessErrorDialog(cancelable: Boolean = true, fm: FragmentManager = parentFragmentManager
) {
    val context = requireContext()
    val title = context.getString(R.string.ti_dialog_error_title)
    val errorMessage = context.getString(R.string.dialog_no_internet_ask_for_again)
    val buttonText = context.getText(R.string.dialog_ok)
    val params = ActionDialogParams(
        tag = "online_access_error_dialog",
        title = title,
        message = errorMessage,
        positiveButtonText = buttonText,
        isCancelable = cancelable
    )
    val dialog = ActionDialogFragment()
    dialog.withArguments("params" to params)
    dialog.show(fm, "online_access_error_dialog")
}

fun Fragment.showStreamOnlyOnWifiDialog(
    tag: String? = null,
    args: Bundle? = null,
    cancelable: Boolean = true,
    fm: FragmentManager = parentFragmentManager
) {
    ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
        setTitle(R.string.ti_dialog_error_title)
        setMessage(R.string.dialog_switch_off_stream_only_on_wifi)
        setPositiveText(R.string.dialog_settings_title)
        setNegativeText(R.string.dialog_not_now)
        this.cancelable = cancelable
        // The builder's args are replaced only when a bundle is given.
        args?.let { this.args = it }
    }.show(fm, tag ?: "stream_only_on_wifi_dialog")
}

/**
 * Sets the pairs as this fragment's arguments, replacing any it had, and returns the fragment.
 */
fun <T : Fragment> T.withArguments(vararg pairs: Pair<String, Any?>): T = apply { arguments = bundleOf(*pairs) }
