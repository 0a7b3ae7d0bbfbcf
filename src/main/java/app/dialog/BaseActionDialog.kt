/*
 * Provides a base for bottom-sheet dialogs: it fixes the style, inflates the subclass layout
 * inside a rounded outline, and runs the subclass hooks bindViews, setupObservers and
 * setupListeners in that order once the view exists. It also attaches the injected image loader to
 * the fragment in onCreate and clears the loader's glideManager in onDestroyView. A snackbar
 * helper shows view errors on the host's snackbar view when one is available.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import app.host.ErrorViewHolder
import no.rensavo.presentation.common.error.ViewError
import app.image.BannerImageLoader
import app.imageload.ImageLoader
import app.snackbar.showSnackbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import contextutils.isLandscape
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.presentation.common.view.RoundRectOutlineProvider
import sdk.logging.logInfo
import ui.common.SnackbarConfigurator

abstract class BaseActionDialog: BottomSheetDialogFragment() {

    /**
     * Must be injected before onCreate, which casts it to BannerImageLoader; any other
     * implementation throws a ClassCastException there.
     */
    @Inject
    lateinit var imageLoader: ImageLoader

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindViews()

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (imageLoader as BannerImageLoader).attachFragment(this)
        // The style is set in onCreate, before onCreateDialog builds the dialog that uses it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Widget_App_BottomSheetDialog)
    }

    /**
     * Final, so subclasses supply only getLayoutId; clipToOutline clips the content to a rounded
     * rectangle with the large_radius corners.
     */
    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(getLayoutId(), container, true).apply {
            outlineProvider = RoundRectOutlineProvider(
                context.resources.getDimensionPixelSize(R.dimen.large_radius), this
            )
            clipToOutline = true
        }
    }

    /**
     * Clears glideManager when the view is destroyed, pairing with attachFragment in onCreate.
     */
    final override fun onDestroyView() {
        super.onDestroyView()
        with(imageLoader as BannerImageLoader) {
            logInfo { "detached manager" }
            glideManager = null
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // bindViews runs first, so observers and listeners work with views that are already filled
        // in.
        bindViews()
        setupObservers()
        setupListeners()
    }

    open fun setupListeners() = Unit
    open fun setupObservers() = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // In landscape the sheet opens fully expanded; the cast relies on
        // BottomSheetDialogFragment returning a BottomSheetDialog.
        if (requireContext().isLandscape()) {
            (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    fun showViewError(viewError: ViewError) {
        // Only ERROR_REFRESHING_STATE and NO_INTERNET produce a message.
        when (viewError) {
            ViewError.ERROR_REFRESHING_STATE -> showSnackbar(R.string.msg_error)
            ViewError.NO_INTERNET -> showSnackbar(R.string.msg_network_connection)
            // The other errors show nothing here.
            else -> Unit
        }
    }

    companion object {
        fun BaseActionDialog.showSnackbar(@StringRes id: Int) {
            // Prefers the activity's snackbar view when the activity is an ErrorViewHolder, then
            // the dialog's own view if the dialog is one, and otherwise falls back to the root
            // view with no configurator. A null view shows nothing.
            val msg = getString(id)
            if (activity is ErrorViewHolder) {
                (activity as ErrorViewHolder).run {
                    snackbarView()?.showSnackbar(msg, Snackbar.LENGTH_SHORT, SnackbarConfigurator(this, null))
                }
            } else if (this is ErrorViewHolder) {
                snackbarView()?.showSnackbar(msg, Snackbar.LENGTH_SHORT, SnackbarConfigurator(this, null))
            } else {
                view?.showSnackbar(msg, Snackbar.LENGTH_SHORT, null)
            }
        }
    }
}
