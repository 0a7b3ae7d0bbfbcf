/*
 * Copies user drags into the holder's seek bar and progress display. It sets owner.isSeeking for
 * the length of a touch, and on release it reports the final progress through onSeekFinished and
 * marks seekPending.
 */
package app.player

import android.widget.SeekBar
import ui.binding.SeekBarBinding

final class SeekBarChangeListener(
    private val owner: PlayerControlsPanel,
    private val holder: PlayerControlsPanel.Holder,
    private val receiver: SeekBarBinding,
):
        SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Programmatic progress changes are ignored, so only user drags get copied.
        if (fromUser) {
            val count = holder.seekBarBinding
            val duration = seekBar.max
            val midTop = count.seekBar
            // The max is copied before the progress because a SeekBar clamps progress to its max.
            if (midTop.max != duration) {

                midTop.max = duration
            }
            midTop.progress = progress
            val view = progress.toMillis()

            owner.updateProgress(count, view, seekBar.max.toMillis())
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        owner.isSeeking = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) = receiver.seekBar.let {

        // The final progress is read from receiver's seek bar, not from the bar passed in.
        owner.onSeekFinished?.invoke(it.progress)
        owner.isSeeking = false
        owner.seekPending = true
    }

}
