package setup

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Set-up a screen fragment gets at construction.
 */
object FragmentSetup {
    /**
     * Gives the fragment an arguments bundle, so that what the screen factories bind to it (the
     * transition info) joins the same bundle.
     */
    fun install(fragment: Fragment) {
        if (fragment.arguments == null) fragment.arguments = Bundle()
    }
}
