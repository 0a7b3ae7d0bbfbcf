package accountlinking

import android.view.View

/** The toolbar leaves the screen the way it came. */
internal class OnBackClickListener(private val fragment: AccountLinkingFragment) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.router.exit()
    }
}
