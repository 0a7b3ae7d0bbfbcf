/*
 * Base class for layout-backed screens. On view creation it makes a main-thread Handler, attaches
 * the fragment to the injected banner image loader, then calls initViews, observeState and
 * onViewReady in that order. When the view is destroyed the loader's manager is dropped, and when
 * the fragment is destroyed pending posts are removed. It also maps view errors to snackbars and
 * picks which host shows a snackbar. When this fragment's key matches the controller's key, it can
 * also restore the default system bar style.
 */
package ui.common

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import no.rensavo.presentation.common.error.ViewError
import app.host.ErrorViewHolder
import app.systembars.SystemBarsController
import app.image.BannerImageLoader
import app.image.DetachedLambda
import app.imageload.ImageLoader
import app.intent.ScreenStateProvider
import app.snackbar.SnackbarUtils
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject
import no.rensavo.R
import sdk.logging.logInfo

abstract class BaseFragment(
    @LayoutRes layoutId: Int
): Fragment(layoutId), ScreenStateProvider {

    /**
     * Compared against the system bars controller's key.
     */
    val key = this::class.java.name
    /**
     * Exists from onViewCreated until onDestroy; while it is null, runOnUiThread drops the action.
     */
    private var mainHandler: Handler? = null

    abstract fun initViews()

    abstract fun observeState()

    protected open fun onViewReady() {}

    override fun stateKey(): Any? = null

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var systemBarsController: SystemBarsController

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the loader's reference to this fragment
        val loader = imageLoader as BannerImageLoader
        loader.logInfo(DetachedLambda)
        loader.glideManager = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending post, so actions queued through runOnUiThread never
        // run after destruction.
        mainHandler?.removeCallbacksAndMessages(null)
        mainHandler = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Made before initViews so those calls can already post through runOnUiThread.
        mainHandler = Handler(Looper.getMainLooper())
        // Attached with each view, as onDestroyView lets the manager go (a tab's view is made again on return).
        (imageLoader as BannerImageLoader).attachFragment(this)
        // Views are set up before state is observed, so the first bound state finds them ready.
        initViews()
        observeState()
        onViewReady()
    }

    fun runOnUiThread(action: () -> Unit) {
        // The action is always posted, never run inline, even on the main thread. It is dropped
        // silently before onViewCreated or after onDestroy.
        mainHandler?.post(ActionRunnable(action))
    }

    fun showError(viewError: ViewError) {
        when (viewError) {
            ViewError.OFFLINE_ACCESS -> showMessageRes(R.string.snack_error_message_offline_access)
            ViewError.ONLINE_ACCESS -> showMessageRes(R.string.snack_error_message_online_access)
            // The other errors show nothing here.
            else -> Unit
        }
    }

    // Restores the default bar colors and appearance if this fragment changed them
    protected fun restoreSystemBars() {
        val controller = systemBarsController
        // Key is the class name, so any instance of the same fragment class matches; clearing it
        // afterwards makes a repeat call do nothing.
        if (controller.key == key) {
            val style = controller.defaultStyle
            val activity = controller.activity
            activity.window?.statusBarColor = style.statusBarColor
            val insetsController = controller.insetsController
            insetsController?.isAppearanceLightStatusBars = style.lightStatusBars
            activity.window?.navigationBarColor = style.navigationBarColor
            insetsController?.isAppearanceLightNavigationBars = style.lightNavigationBars
            controller.key = null
        }
    }

    fun showMessageRes(
        @StringRes message: Int,
        duration: Int = Snackbar.LENGTH_LONG,
        callback: ((Snackbar) -> Unit)? = null
    ) {
        // getString throws if the fragment is not attached.
        showSnackbar(message = getString(message), duration = duration, callback = callback)
    }

    fun showSnackbar(
        message: String,
        duration: Int,
        callback: ((Snackbar) -> Unit)? = null
    ) {
        // Host order is an activity that is an ErrorViewHolder, then this fragment as one, then
        // the fragment's own root view. Only the first two wrap the callback in
        // SnackbarConfigurator, so only they apply the holder's anchor.
        val holder = activity as? ErrorViewHolder
        if (holder != null) {
            // If the holder has no snackbar view nothing is shown, and the later branches are not
            // tried.
            holder.snackbarView()?.let { snackbarView ->
                SnackbarUtils.show(
                    snackbarView = snackbarView,
                    message = message,
                    duration = duration,
                    callback = SnackbarConfigurator(holder, callback)
                )
            }
        } else if (this is ErrorViewHolder) {
            snackbarView()?.let { snackbarView ->
                SnackbarUtils.show(
                    snackbarView = snackbarView,
                    message = message,
                    duration = duration,
                    callback = SnackbarConfigurator(this, callback)
                )
            }
        } else {
            // Without a view, before creation or after destruction, no snackbar appears.
            view?.let {
                SnackbarUtils.show(
                    snackbarView = it,
                    message = message,
                    duration = duration,
                    callback = callback
                )
            }
        }
    }
}
