/*
 * Builds a SettingsFragment with no arguments. As a SavedStateRestorer, it also rebuilds a
 * ScreenState from four Bundle entries.
 */
package app.intent

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.Creator
import screens.ScreenState
import app.settings.SettingsFragment
import state.SavedState
import state.SavedStateRestorer
import navigation.transition.TransitionInfo
import ui.navigationTransitionInfo

class RestorableScreen : Creator<FragmentFactory, Fragment>, SavedStateRestorer {
    override fun create(it: FragmentFactory): Fragment {
        // Only the transition is set here. Unlike the other screens, no arguments are bound.
        return SettingsFragment().apply {

            navigationTransitionInfo = TransitionInfo()
        }
    }

    override fun restore(bundle: Bundle): SavedState {
        // Values are stored under the base-36 keys "0".."3"
        val accountId = bundle.getInt(0.toString(36), -1)
        // Any int entry that is missing comes back as -1, the default passed to getInt.
        val profileId = bundle.getInt(1.toString(36), -1)
        val screenNameLength = bundle.getInt(2.toString(36), -1)
        // Bundle.getByteArray returns null when the key is missing, so ScreenState can receive a
        // null array.
        val screenNameBytes = bundle.getByteArray(3.toString(36))
        // ScreenState takes the byte array before its length, the reverse of the order they are
        // read above.
        return ScreenState(accountId, profileId, screenNameBytes, screenNameLength)
    }
}
