package arguments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

/**
 * Adds the pairs to the fragment's arguments, keeping the arguments already bound.
 */
fun Fragment.bindArguments(vararg args: Pair<String, Any?>) {
    arguments = (arguments ?: Bundle()).apply { putAll(bundleOf(*args)) }
}
