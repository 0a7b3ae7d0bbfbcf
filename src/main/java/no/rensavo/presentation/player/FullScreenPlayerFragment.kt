package no.rensavo.presentation.player

import android.widget.SeekBar
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.player.BaseFullScreenPlayerFragment
import app.player.CarModeBookmarkAction
import app.player.DurationTextUpdater
import app.player.FastForwardCoroutine
import app.player.PlayerViewModel
import app.player.RewindClickListener
import app.player.SeekToAction
import app.player.SlidingPanel
import app.player.SlidingPlayerController
import app.player.TogglePlaybackClickListener
import app.player.InfoDialogLongClickListener
import app.player.UpdateSeekIncrementAction
import seek.SeekIncrementDialogFragment
import app.sleeptimer.SleepTimerDialogFragment
import no.rensavo.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import player.engine.EngineState
import time.TimeFormatter
import ui.binding.PlayerBinding
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding

/**
 * The full-screen player in Home's sliding panel: the playing release, its position, and play/pause,
 * seek, rewind and fast-forward, and a bookmark at the position, through [PlayerViewModel]. The panel opens and closes it, and it
 * closes the panel through the callbacks the panel registers.
 */
class FullScreenPlayerFragment : BaseFullScreenPlayerFragment(), SlidingPlayerController {

    val viewModel: PlayerViewModel by viewModels()

    lateinit var durationFormatter: TimeFormatter

    private val binding by fragmentViewBinding(PlayerBinding::bind)

    private val panels = ArrayList<SlidingPanel>()
    private var expanded = false

    override fun initViews() {
        val binding = binding ?: return
        binding.btPlay.setOnClickListener(TogglePlaybackClickListener(this))
        binding.btRewind.setOnClickListener(RewindClickListener(this))
        // A long press on rewind or fast-forward offers the skip intervals.
        binding.btRewind.setOnLongClickListener(InfoDialogLongClickListener(this))
        binding.btForward.setOnLongClickListener(InfoDialogLongClickListener(this))
        parentFragmentManager.setFragmentResultListener(SeekIncrementDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            viewModel.viewModelScope.launch { UpdateSeekIncrementAction(viewModel, result.getInt("seek_increment")).run() }
        }
        binding.btForward.setOnClickListener {
            viewModel.viewModelScope.launch(Dispatchers.Default) { FastForwardCoroutine(viewModel).run() }
        }
        binding.btSpeed.setOnClickListener { SpeedPickerDialog().show(childFragmentManager, SpeedPickerDialog.TAG) }
        // The sleep timer's sheet answers in its manager with the delay in seconds.
        binding.btSleep.setOnClickListener { SleepTimerDialogFragment().show(parentFragmentManager, SleepTimerDialogFragment.TAG) }
        parentFragmentManager.setFragmentResultListener(SleepTimerDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            viewModel.playerRepository.sleepMode.start(result.getInt("sleep_delay_seconds"))
        }
        // A bookmark where the playing release stands now (the player's quick bookmark).
        binding.btBookmark.setOnClickListener { viewModel.playbackInfo.value?.release?.id?.let { CarModeBookmarkAction(viewModel, it)() } }
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) = Unit

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                viewModel.viewModelScope.launch(Dispatchers.Default) { SeekToAction(viewModel, seekBar.progress).run() }
            }
        })
    }

    override fun observeState() {
        val binding = binding ?: return
        val position = DurationTextUpdater(binding, this)
        observe(viewModel.playbackInfo) { binding.title.text = it.release.title }
        observe(viewModel.playbackProgress) {
            position(it)
            // The seek bar counts ms.
            binding.progress.progress = (it * 1000).toInt()
        }
        observe(viewModel.playerRepository.getItemDurationMs().asLiveData()) { binding.progress.max = it.toInt() }
        // While the sleep timer runs, its button shows the time left.
        observe(viewModel.playerRepository.sleepMode.countdown.asLiveData()) { seconds ->
            binding.btSleep.text = if (seconds > 0) durationFormatter.formatSeconds(seconds) else getString(R.string.player_sleep_timer)
        }
        observe(viewModel.carModeState) {
            binding.btPlay.isActivated = it.state == EngineState.PLAYING || it.state == EngineState.PLAYING_BUFFERING
        }
    }

    override fun isClosed(): Boolean = !expanded

    override fun isOpen(): Boolean = expanded

    override fun collapse() {
        expanded = false
    }

    override fun expand() {
        expanded = true
    }

    override fun addListener(callbacks: SlidingPanel) {
        panels += callbacks
    }

    /** The player fades in as the panel is pulled open. */
    override fun setSlideOffset(offset: Float) {
        view?.alpha = offset
    }

    /** Closes the panel, as when the playback ends. */
    fun close() = panels.forEach(SlidingPanel::close)
}
