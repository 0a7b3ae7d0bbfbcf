package app.util

import androidx.fragment.app.Fragment
import arguments.bindArguments

/** Puts the pairs into a fragment's arguments, keeping those already bound. */
object ArgumentsBinder {
    fun bind(fragment: Fragment, vararg args: Pair<String, Any?>) = fragment.bindArguments(*args)
}
