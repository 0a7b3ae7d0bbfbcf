package ui

import androidx.fragment.app.Fragment
import arguments.bindArguments
import navigation.transition.TransitionInfo

/**
 * The screen animations of a fragment, kept in its arguments under "transition_info", where the
 * navigator reads them when it shows the fragment.
 */
var Fragment.navigationTransitionInfo: TransitionInfo?
    @Suppress("DEPRECATION")
    get() = arguments?.getParcelable("transition_info")
    set(value) = bindArguments("transition_info" to value)
