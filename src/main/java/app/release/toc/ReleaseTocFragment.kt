/*
 * Shows a release's chapter list, draws view-model state into the adapter and turns one-off events
 * into dialogs. Dialog results come back through fragment result listeners keyed by request name.
 * Each listener hands a positive button action to a listener object, which launches view-model
 * work. Chapter taps pass through launchIfNotActive and the login check before playback starts.
 */
package app.release.toc

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.dialog.ActionDialogFragment
import app.media.model.Chapter
import app.recycler.LineDecoration
import delegates.autoCleared
import javax.inject.Inject
import no.rensavo.presentation.common.view.setFadeVisible
import time.TimeFormatter
import ui.binding.FragmentReleaseTocBinding
import ui.common.showLoginDialog
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import androidx.fragment.app.setFragmentResultListener
import app.release.toc.ReleaseTocEvent.*
import viewbinding.fragmentViewBinding

class ReleaseTocFragment : OfflineProperties() {
 
  @Inject
  lateinit var durationFormatter: TimeFormatter

  override val viewModel: ReleaseViewModel by viewModels()
  private val binding by fragmentViewBinding(FragmentReleaseTocBinding::bind)
  /**
   * Assigned in setupViews and read in render, so setupViews has to run before any state is
   * rendered.
   */
  private var tocAdapter: ReleaseTocAdapter by autoCleared()

  override fun registerResultListeners() {
    setFragmentResultListener("stream_only_on_wifi_dialog") { _, bundle ->
      val action = bundle.get("button_action") as ActionDialogFragment.ButtonAction
      action.ifPositive(WifiStreamConfirmListener(this))
    }
    setFragmentResultListener("login_dialog") { _, bundle ->
      val action = bundle.get("button_action") as ActionDialogFragment.ButtonAction
      action.ifPositive(LoginDialogListener(this))
    }
  }

  override fun setupViews() {
    val onChapterClick: (Chapter) -> Unit = { chapter ->
      viewModel.run {
        // Tapping a chapter starts playback only when launchIfNotActive allows it for
        // pendingActions and the user is logged in; otherwise a LoginNavigationEvent shows the
        // login dialog.
        launchIfNotActive(pendingActions) { checkUserRoleAndExecute { PlayFromChapterCoroutine(this, chapter).run() } }
      }
    }
    tocAdapter = ReleaseTocAdapter(durationFormatter, onChapterClick)
    binding?.run {
      toolbar.setNavigationOnClickListener(RetryClickListener(this@ReleaseTocFragment))
      recyclerView.run {
        adapter = tocAdapter
        addItemDecoration(LineDecoration(requireContext()))
      }
    }
  }

  override fun render(state: ReleaseTocUiState) {
    binding?.indicator?.setFadeVisible(state.loading)

    tocAdapter.run {
      // The chapter list may be null here, since the state type allows it.
      submitList(state.chapters)
      selected = state.activeChapter
      // Each field change is followed by a notify over the whole range, so every row rebinds with
      // the new selection and then again with the new speed.
      notifyItemRangeChanged(0, itemCount)
      speed = state.playbackRate
      notifyItemRangeChanged(0, itemCount)
    }
  }

  /**
   * Maps each event to its dialog; only the wifi warning carries arguments, which come back in the
   * dialog result.
   */
  override fun handleEvent(event: ReleaseTocEvent) {
    when (event) {
      ReleaseAccessErrorEvent -> showOfflineAccessErrorDialog()
      OnlineAccessErrorEvent -> showOnlineAccessErrorDialog()
      is StreamOnWifiWarningEvent ->
        showStreamOnlyOnWifiDialog(
          args = bundleOf(
            "release_id" to event.releaseId,
            "position" to event.position
          )
        )
      is ViewErrorEvent -> showError(event.error)
      LoginNavigationEvent -> showLoginDialog()
    }
  }

  companion object
}
