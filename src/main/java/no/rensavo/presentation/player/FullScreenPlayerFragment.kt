package no.rensavo.presentation.player

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import android.view.ViewAnimationUtils
import androidx.core.animation.doOnEnd
import androidx.core.view.doOnPreDraw
import app.player.CarModeAdapter
import app.player.CoverModeHandler
import app.player.FetchReleaseFeaturesCoroutine
import app.player.OnPlayerClickHandler
import kotlin.math.hypot
import kotlinx.coroutines.flow.mapNotNull
import androidx.recyclerview.widget.ConcatAdapter
import app.imageload.DateFormatter
import app.player.BookmarkSelectedHandler
import app.player.BookmarksListHandler
import app.player.DownloadProgressHandler
import app.player.DownloadStatusHandler
import app.player.PlayFromBookmark
import app.player.SleepTimerDialogRef
import app.player.ToggleSleepMode
import app.view.setVisible
import bookmarks.BookmarkAdapter
import bookmarks.BookmarkContext
import bookmarks.PlaceholderAdapter
import bookmarks.SelectAllAdapter
import androidx.lifecycle.switchMap
import app.dialog.ActionDialogFragment
import app.media.model.DownloadStatus
import app.player.CancelDownloadWarningHandler
import app.player.DownloadProgressLiveDataMapper
import app.player.RemoveDownloadWarningHandler
import app.player.TriggerConfirmationAction
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import app.intent.RequestFactory
import app.media.model.ReleaseBundle
import app.player.ActionClickListener
import app.player.ActionLongClickListener
import app.player.ActivatedSetter
import app.player.CoverBinder
import app.player.CoverOverlayUpdater
import app.player.OnFavoriteClickInvoker
import app.player.OnLinkClickInvoker
import app.player.PlaybackErrorFlow
import app.player.PlayerControlsPanel
import app.player.SecondaryClickListener
import app.player.SeekBarChangeListener
import app.player.ShareClickHandler
import app.player.TertiaryClickListener
import app.player.playbackErrorReference
import app.player.releaseDataReference
import app.player.seekIncrementReference
import app.share.release.ShareReleaseDialogFragment
import app.release.toc.ReleaseTocDialogFragment
import arguments.bindArguments
import core.favorite.FavoriteInteractor
import ui.binding.SeekBarBinding
import androidx.lifecycle.viewModelScope
import app.player.BaseFullScreenPlayerFragment
import app.player.CarModeBookmarkAction
import app.player.PlaybackStateHandler
import app.player.createBookmark
import app.viewdata.BookmarkCreateViewData
import bookmarks.CreateBookmarkDialogFragment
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
import app.player.NavigateToLogin
import app.player.backgroundRequestReference
import app.player.releaseToCoverRequest
import ui.common.showLoginDialog
import ui.common.showStreamOnlyOnWifiDialog
import viewbinding.fragmentViewBinding

/**
 * The full-screen player in Home's sliding panel: the playing release (its cover, and its title, which
 * opens its page), its position, and play/pause, seek, rewind and fast-forward, a bookmark at the
 * position, its chapters, favourite and share, through [PlayerViewModel] and the controls' [PlayerControlsPanel];
 * a playback error shows over the cover. Under the controls, the playing release's bookmarks: a tap
 * plays from one, select-all shows each row's delete. The car-mode row above them opens car mode over the player:
 * the cover, large, and a large quick-bookmark button. The sliding panel opens and closes it, and it closes the
 * panel through the callbacks the panel registers.
 */
class FullScreenPlayerFragment : BaseFullScreenPlayerFragment(), SlidingPlayerController {

    val viewModel: PlayerViewModel by viewModels()

    lateinit var durationFormatter: TimeFormatter

    lateinit var favoriteInteractor: FavoriteInteractor

    lateinit var dateFormatter: DateFormatter

    val binding by fragmentViewBinding(PlayerBinding::bind)

    /** The view the blurred cover is drawn behind (ApplyWindowThemeAction). */
    fun getContentBinding() = binding

    /** The bar colours taken from the blurred cover's top and bottom; the bars' default colour stands in until then. */
    var statusBarColorOverride: Int? = null
    var navigationBarColorOverride: Int? = null
    val selectedServer: Int get() = systemBarsController.defaultStyle.statusBarColor
    val systemBarsKey: String get() = key

    /** The sliding panel that holds the player; while it is open, the bars take the cover's colours. */
    val slidingPanel: SlidingPanel? get() = panels.firstOrNull()

    private val panels = ArrayList<SlidingPanel>()
    private var expanded = false
    /** The panel's last slide offset: 0 open, 1 closed. */
    private var slide = 0f

    /** The controls' callbacks and the state they show; made with the view. */
    lateinit var panel: PlayerControlsPanel

    /** The controls' state, under the name the bookmark list's handler uses. */
    val playerAdapter: PlayerControlsPanel get() = panel

    /** The bookmark list: the select-all header, then the rows or, while there are none, the placeholder. */
    lateinit var bookmarksAdapter: BookmarkAdapter
    lateinit var bookmarksHeaderAdapter: SelectAllAdapter
    val bookmarksPlaceholderAdapter = PlaceholderAdapter()
    lateinit var concatAdapter: ConcatAdapter

    override fun initViews() {
        val binding = binding ?: return
        val panel = PlayerControlsPanel(durationFormatter).also { panel = it }
        // Hidden while the panel is closed (setSlideOffset follows each slide).
        binding.root.alpha = if (expanded) 1f else 0f
        binding.btPlay.setOnClickListener(TogglePlaybackClickListener(this))
        binding.btRewind.setOnClickListener(RewindClickListener(this))
        // A long press on rewind or fast-forward offers the skip intervals.
        binding.btRewind.setOnLongClickListener(InfoDialogLongClickListener(this))
        binding.btForward.setOnLongClickListener(InfoDialogLongClickListener(this))
        parentFragmentManager.setFragmentResultListener(SeekIncrementDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            val seconds = result.getInt("seek_increment")
            viewModel.viewModelScope.launch { UpdateSeekIncrementAction(viewModel, seconds).run() }
            panel.seekIncrementReference()(seconds)
        }
        binding.btForward.setOnClickListener {
            viewModel.viewModelScope.launch(Dispatchers.Default) { FastForwardCoroutine(viewModel).run() }
        }
        panel.onSecondaryClick = { SpeedPickerDialog().show(childFragmentManager, SpeedPickerDialog.TAG) }
        binding.btSpeed.setOnClickListener(SecondaryClickListener(panel))
        // Sleep timer: while off, its sheet of times (which answers in its manager with the delay in
        // seconds); while on, a question whether to turn it off (SleepTimerDialogRef).
        panel.onTertiaryClick = { viewModel.viewModelScope.launch { ToggleSleepMode(viewModel) } }
        observe(viewModel.errorEvent, SleepTimerDialogRef(this))
        onPositive("sleep_timer_cancel_dialog") { viewModel.playerRepository.sleepMode.cancel() }
        binding.btSleep.setOnClickListener(TertiaryClickListener(panel))
        parentFragmentManager.setFragmentResultListener(SleepTimerDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            viewModel.playerRepository.sleepMode.start(result.getInt("sleep_delay_seconds"))
        }
        // A bookmark where the playing release stands now (the player's quick bookmark).
        panel.onActionClick = { panel.releaseData?.release?.id?.let { CarModeBookmarkAction(viewModel, it)() } }
        binding.btBookmark.setOnClickListener(ActionClickListener(panel))
        // Car mode's large button is the same quick bookmark; a tap beside it closes car mode.
        binding.carModeButton.setOnClickListener(ActionClickListener(panel))
        binding.carMode.setOnClickListener(OnPlayerClickHandler(this))
        // A long press asks for a note first (CreateBookmarkDialogFragment, opened by PlaybackStateHandler).
        panel.onActionLongClick = { viewModel.requestBookmarkNote() }
        binding.btBookmark.setOnLongClickListener(ActionLongClickListener(panel))
        parentFragmentManager.setFragmentResultListener(CreateBookmarkDialogFragment.TAG, viewLifecycleOwner) { _, result ->
            val payload = result.getParcelable<BookmarkCreateViewData>("bookmark_create_result") ?: return@setFragmentResultListener
            viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.createBookmark(payload) }
        }
        // The playing release's chapters in a sheet: a tap plays from one (ReleaseTocDialogFragment).
        binding.btToc.setOnClickListener {
            val releaseId = panel.releaseData?.release?.id ?: return@setOnClickListener
            ReleaseTocDialogFragment().apply { bindArguments("release_id" to releaseId) }
                .show(childFragmentManager, ReleaseTocDialogFragment.TAG)
        }
        bindDownload(binding)
        bindBookmarks(binding)
        // The title opens the release's page, over the tab under the player.
        panel.onLinkClick = { releaseId ->
            close()
            viewModel.router.pushSubNav(RequestFactory.release(releaseId))
        }
        binding.title.setOnClickListener(OnLinkClickInvoker(panel))
        // A guest is asked to log in instead.
        panel.onFavoriteClick = {
            val bundle = panel.releaseData
            if (bundle != null) viewModel.checkUserRoleAndExecute(FavoriteToggle(bundle))
        }
        binding.favoriteButton.setOnClickListener { OnFavoriteClickInvoker(panel)() }
        binding.shareButton.setOnClickListener(ShareClickHandler(this))
        val seekBar = SeekBarBinding.bind(binding.root)
        panel.onSeekFinished = { progress ->
            viewModel.viewModelScope.launch(Dispatchers.Default) { SeekToAction(viewModel, progress).run() }
        }
        binding.progress.setOnSeekBarChangeListener(SeekBarChangeListener(panel, PlayerControlsPanel.Holder(seekBar), seekBar))
        panel.addListener { kind ->
            when (kind) {
                PlayerControlsPanel.UpdateKind.RELEASE_DATA -> panel.releaseData?.let {
                    CoverBinder(binding, this)(it)
                    binding.ivCoverCarMode.loadCover(imageLoader, it.release.cover)
                }
                PlayerControlsPanel.UpdateKind.PLAYBACK_ERROR -> CoverOverlayUpdater(binding)(panel.playbackError)
                PlayerControlsPanel.UpdateKind.SEEK_INCREMENT -> {
                    binding.btRewind.text = getString(R.string.player_rewind_by, panel.seekIncrement)
                    binding.btForward.text = getString(R.string.player_forward_by, panel.seekIncrement)
                }
                PlayerControlsPanel.UpdateKind.DOWNLOAD_STATUS -> binding.downloadView.downloadStatus = panel.downloadStatus
                PlayerControlsPanel.UpdateKind.DOWNLOAD_PROGRESS -> binding.downloadView.downloadProgress = panel.downloadProgress
                PlayerControlsPanel.UpdateKind.SECTION -> binding.bookmarks.setVisible(panel.section == PlayerControlsPanel.Section.BOOKMARKS)
            }
        }
        panel.seekIncrementReference()(viewModel.playerRepository.playback.seekIncrement)
    }

    /** Adds the release to the user's favourites, or takes it out; the player's release follows. */
    private inner class FavoriteToggle(private val bundle: ReleaseBundle) : () -> Unit {
        override fun invoke() {
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                val releaseId = bundle.release.id
                if (bundle.isFavorite == true) favoriteInteractor.removeReleaseFromFavorites(releaseId)
                else favoriteInteractor.addReleaseToFavorites(releaseId)
            }
        }
    }

    override fun observeState() {
        val binding = binding ?: return
        val position = DurationTextUpdater(binding, this)
        observe(viewModel.playbackInfo, panel.releaseDataReference())
        observe(viewModel.playbackInfo.map { it.isFavorite == true }, ActivatedSetter(binding))
        observe(PlaybackErrorFlow(viewModel.playerRepository.getPlaybackSnapshots(), viewModel).asLiveData(), panel.playbackErrorReference())
        observe(viewModel.urlEvent) {
            val releaseId = panel.releaseData?.release?.id ?: return@observe
            ShareReleaseDialogFragment().apply { bindArguments("release_id" to releaseId) }
                .show(parentFragmentManager, ShareReleaseDialogFragment.TAG)
        }
        observe(viewModel.playbackProgress) {
            // While the user drags the bar, it shows the dragged position instead.
            if (panel.isSeeking) return@observe
            position(it)
            // The seek bar counts ms.
            if (!panel.seekPending) binding.progress.progress = (it * 1000).toInt()
            panel.seekPending = false
        }
        observe(viewModel.playerRepository.getItemDurationMs().asLiveData()) { binding.progress.max = it.toInt() }
        // While the sleep timer runs, its button shows the time left.
        observe(viewModel.playerRepository.sleepMode.countdown.asLiveData()) { seconds ->
            binding.btSleep.text = if (seconds > 0) durationFormatter.formatSeconds(seconds) else getString(R.string.player_sleep_timer)
        }
        observe(viewModel.bookmarkStateEvent, PlaybackStateHandler(this))
        // The playing release's cover, blurred, behind the player (BackgroundChangeHandler).
        observe(viewModel.playbackInfo.map(releaseToCoverRequest), backgroundRequestReference())
        // A guest is asked to log in; the login button logs the guest session out and opens the login.
        observe(viewModel.roleRequiredEvent) { showLoginDialog(null, childFragmentManager) }
        childFragmentManager.setFragmentResultListener("login_dialog", viewLifecycleOwner) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive {
                viewModel.viewModelScope.launch(Dispatchers.IO) { NavigateToLogin(viewModel) }
            }
        }
        // Streaming refused on a metered network with Wi-Fi-only streaming (PlaybackErrorFlow, handleEvent): the
        // stream-only-on-Wi-Fi dialog, whose OK lifts the rule (BookmarkActionHandler -> confirmStreamOnMeteredNetwork).
        observe(viewModel.meteredPromptEvent) { showStreamOnlyOnWifiDialog() }
        observe(viewModel.carModeState) {
            binding.btPlay.isActivated = it.state == EngineState.PLAYING || it.state == EngineState.PLAYING_BUFFERING
            binding.carMode.setVisible(it.carMode)
        }
        // A sample can't be bookmarked: car mode marks its cover and turns its button off.
        observe(viewModel.playerRepository.getPlaybackSnapshots().mapNotNull { it.itemType }.asLiveData(), CoverModeHandler(this))
    }

    override fun isClosed(): Boolean = !expanded

    /** Open and at rest: while the panel slides, neither open nor closed (so Home keeps no half-closed player). */
    override fun isOpen(): Boolean = expanded && slide == 0f

    override fun collapse() {
        expanded = false
        closeOnBack.remove()
    }

    override fun expand() {
        expanded = true
        // Drawn whole while open, also when the panel comes back open with no slide (its saved state restored) as
        // the fragment's own start resets the view's alpha to the one it was made with.
        view?.doOnPreDraw { if (expanded) it.alpha = 1f }
        // Added on each opening, so it comes before the tabs' own back.
        activity?.onBackPressedDispatcher?.addCallback(this, closeOnBack)
    }

    /** While the player is open, back closes it. */
    private val closeOnBack = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() = close()
    }

    override fun addListener(callbacks: SlidingPanel) {
        panels += callbacks
    }

    /** The player fades in as the panel is pulled open ([offset] is the fraction closed: 0 open, 1 closed). */
    override fun setSlideOffset(offset: Float) {
        slide = offset
        view?.alpha = 1 - offset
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
            DownloadStatusHandler(panel)(it ?: DownloadStatus.NONE)
        }
        observe(viewModel.playbackInfo.switchMap(DownloadProgressLiveDataMapper(viewModel)), DownloadProgressHandler(panel))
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

    /**
     * The playing release's bookmarks under the controls (BookmarksListHandler): a tap plays from the
     * bookmark (PlayFromBookmark); when streaming is refused on a metered network, the stream-only-on-
     * Wi-Fi dialog asks first and its OK lifts the rule and plays from it (BookmarkActionHandler).
     * Select-all shows each row's delete button.
     */
    private fun bindBookmarks(binding: PlayerBinding) {
        bookmarksAdapter = BookmarkAdapter(
            progressFormatter = durationFormatter,
            dateFormatter = dateFormatter,
            onItemClick = { bookmark -> viewModel.viewModelScope.launch(Dispatchers.IO) { PlayFromBookmark(viewModel, bookmark) } },
            onLinkClick = { id -> viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.bookmarkRepository.deleteBookmark(id) } },
            bookmarkContext = BookmarkContext.MEDIA,
        )
        bookmarksHeaderAdapter = SelectAllAdapter { all ->
            bookmarksAdapter.actionsVisible = all
            bookmarksAdapter.notifyItemRangeChanged(0, bookmarksAdapter.itemCount)
        }
        concatAdapter = ConcatAdapter(CarModeAdapter(::showWithReveal), bookmarksHeaderAdapter, bookmarksAdapter)
        binding.bookmarks.adapter = concatAdapter
        observe(viewModel.bookmarks, BookmarksListHandler(this))
        observe(viewModel.carModeEvent) { bookmarkId -> bookmarkId?.let(BookmarkSelectedHandler(this)) }
        parentFragmentManager.setFragmentResultListener(STREAM_ONLY_ON_WIFI_KEY, viewLifecycleOwner) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive(BookmarkActionHandler(this))
        }
    }

    /**
     * Opens car mode, revealed from [location] on the screen (above the car-mode row's button), and fetches the
     * playing release's features (FetchReleaseFeaturesCoroutine).
     */
    private fun showWithReveal(location: IntArray) {
        val carMode = binding?.carMode ?: return
        viewModel.playerRepository.setCarMode(true)
        viewModel.viewModelScope.launch(Dispatchers.IO) { FetchReleaseFeaturesCoroutine(viewModel, viewModel.loadStreamUrl()).run() }
        val origin = IntArray(2).also(carMode::getLocationOnScreen)
        val parent = carMode.parent as android.view.View
        carMode.setVisible(true)
        if (carMode.isAttachedToWindow) ViewAnimationUtils.createCircularReveal(carMode, location[0] - origin[0],
            location[1] - origin[1], 0f, hypot(parent.width.toFloat(), parent.height.toFloat())).start()
    }

    private fun onPositive(key: String, action: (Bundle) -> Unit) =
        parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive { action(result) }
        }

    companion object {
        /** Closes car mode (a tap on it beside its button), hiding it with a reveal towards its centre. */
        fun hideWithReveal(fragment: FullScreenPlayerFragment) {
            val carMode = fragment.binding?.carMode ?: return
            val off = { fragment.viewModel.playerRepository.setCarMode(false) }
            if (!carMode.isAttachedToWindow) return off()
            ViewAnimationUtils.createCircularReveal(carMode, carMode.width / 2, carMode.height / 2,
                hypot(carMode.width.toFloat(), carMode.height.toFloat()) / 2, 0f).apply { doOnEnd { off() } }.start()
        }

        private const val METERED_DOWNLOAD_KEY = "player_metered_download_dialog"
        private const val STREAM_ONLY_ON_WIFI_KEY = "stream_only_on_wifi_dialog"
    }
}
