/*
 * Opens WebAuthFragment with three string arguments: the request URL, the OpenID handle and the
 * redirect pattern. All three are taken from the constructor unchanged.
 */
package app.intent

import arguments.bindArguments
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.login.WebAuthFragment
import com.github.terrakok.cicerone.androidx.Creator
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class OpenIdLoginScreen(
    private val url: String,
    private val handle: String,
    private val redirectPattern: String,
) : Creator<FragmentFactory, Fragment> {

    /**
     * Binds the arguments before setting the transition. Only the enter parameter is given, so
     * TransitionInfo's other parameters keep their defaults.
     */
    override fun create(it: FragmentFactory): Fragment {
        return WebAuthFragment().apply {
            bindArguments(
                "request_url" to url,
                "openid_handle" to handle,
                "redirect_pattern" to redirectPattern,
            )
            // Opens without an enter animation, unlike the other screens in this package.
            navigationTransitionInfo = TransitionInfo(enter = 0)
        }
    }

}
