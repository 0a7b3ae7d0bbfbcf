package app.hilt.fragment

import android.view.View
import androidx.fragment.app.Fragment

/** The toolbar's back arrow: goes back as the system back does. */
class NavigationClickListener(private val fragment: Fragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
