/*
 * Opens the dialog that matches a sleep mode action on the player fragment's parent fragment
 * manager: ENABLE shows a new sleep timer dialog, and DISABLE builds a yes/no confirmation for
 * cancelling the timer.
 */
package app.player

import app.dialog.ActionDialogFragment
import app.sleeptimer.SleepTimerDialogFragment
import no.rensavo.R
import no.rensavo.presentation.player.FullScreenPlayerFragment

class SleepTimerDialogRef(private val receiver: FullScreenPlayerFragment) : (SleepModeAction) -> Unit {

    override operator fun invoke(action: SleepModeAction) {
        when (action) {
            SleepModeAction.ENABLE -> {
                // The dialog's TAG lets the fragment manager find this instance later.
                SleepTimerDialogFragment().show(receiver.parentFragmentManager, SleepTimerDialogFragment.TAG)
            }

            SleepModeAction.DISABLE -> {
                ActionDialogFragment.ActionDialogBuilder(receiver.requireContext()).run {
                    setTitle(R.string.sleep_timer_cancel_confirmation)
                    setMessage(R.string.sleep_timer_cancel_message)
                    setPositiveText(R.string.action_yes)
                    setNegativeText(R.string.action_no)
                    // The fixed tag identifies this confirmation dialog in the fragment manager.
                    show(receiver.parentFragmentManager, "sleep_timer_cancel_dialog")
                }
            }
        }
    }
}
