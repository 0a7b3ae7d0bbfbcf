/*
 * On long click, opens the seek increment dialog through the fragment's parent fragment manager
 * under the dialog's TAG, then reports the event consumed.
 */
package app.player

import android.view.View
import no.rensavo.presentation.player.FullScreenPlayerFragment
import seek.SeekIncrementDialogFragment

class InfoDialogLongClickListener(
    private val fragment: FullScreenPlayerFragment
) : View.OnLongClickListener {

    override fun onLongClick(v: View?): Boolean {
        SeekIncrementDialogFragment().show(
            fragment.parentFragmentManager,
            SeekIncrementDialogFragment.TAG
        )
        return true
    }

}
