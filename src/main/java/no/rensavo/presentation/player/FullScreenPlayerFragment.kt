package no.rensavo.presentation.player

import android.os.Bundle
import android.widget.SeekBar
import androidx.lifecycle.switchMap
import app.dialog.ActionDialogFragment
import app.media.model.DownloadStatus
import app.player.CancelDownloadWarningHandler
import app.player.DownloadProgressLiveDataMapper
import app.player.RemoveDownloadWarningHandler
import app.player.TriggerConfirmationAction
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
        bindDownload(binding)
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

    /**
     * The download control: downloads the playing release (a guest is asked to log in; with Wi-Fi-only
     * downloads on a metered network the user is asked first), shows its status and progress, and
     * cancels a running download or removes a finished one, each behind its warning.
     */
    private fun bindDownload(binding: PlayerBinding) {
        val download = binding.downloadView
        download.setOnDownloadClickListener { viewModel.checkUserRoleAndExecute(viewModel::startDownload) }
        download.setOnCancelClickListener { viewModel.viewModelScope.launch { TriggerConfirmationAction(viewModel, viewModel.cancelDownloadEvent).run() } }
        download.setOnRemoveClickListener { viewModel.viewModelScope.launch { TriggerConfirmationAction(viewModel, viewModel.removeDownloadEvent).run() } }
        observe(viewModel.playbackInfo.switchMap { viewModel.contentLoader.source.downloadStatus(it.release.id).asLiveData() }) {
            download.downloadStatus = it ?: DownloadStatus.NONE
        }
        observe(viewModel.playbackInfo.switchMap(DownloadProgressLiveDataMapper(viewModel))) { download.downloadProgress = it }
        observe(viewModel.cancelDownloadEvent, CancelDownloadWarningHandler(this))
        observe(viewModel.removeDownloadEvent, RemoveDownloadWarningHandler(this))
        // The download was refused on a metered network: the user may download anyway.
        observe(viewModel.downloadCompletedEvent) {
            ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
                setTitle(R.string.info_dialog_title)
                setMessage(R.string.metered_download_dialog_text)
                setPositiveText(R.string.dialog_ok)
                setNegativeText(R.string.cancel)
            }.show(parentFragmentManager, METERED_DOWNLOAD_KEY)
        }
        onPositive(METERED_DOWNLOAD_KEY, ViewModelLaunchAction(this))
        onPositive("cancel_download_warning_dialog", CancelJobAndLaunchAction(this))
        onPositive("remove_download_warning_dialog", LaunchSecondaryJobAction(this))
    }

    private fun onPositive(key: String, action: (Bundle) -> Unit) =
        parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive { action(result) }
        }

    companion object {
        private const val METERED_DOWNLOAD_KEY = "player_metered_download_dialog"
    }
}
