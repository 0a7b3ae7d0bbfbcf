package app.login

import no.rensavo.R
import ui.common.BaseFragment

/**
 * Base of the web login screen (layout fragment_web_auth): its views are set up first, then the
 * web view, which the screen configures once its view model hands it a URL handler.
 */
abstract class BaseWebAuthFragment : BaseFragment(R.layout.fragment_web_auth) {

    abstract fun setupViews()

    abstract fun setupWebView()

    final override fun initViews() = setupViews()

    final override fun observeState() = setupWebView()

    /**
     * Runs [action] on the main thread once the current callback (a web view client's) has
     * returned, so the screen is not closed from inside the web view's own call; nothing runs
     * once the fragment is destroyed.
     */
    fun runAfterResult(action: () -> Unit) = runOnUiThread(action)
}
