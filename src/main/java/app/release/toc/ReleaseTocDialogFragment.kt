/*
 * A bottom-sheet dialog that lists a release's chapters, highlights the active one and starts
 * playback from a tapped chapter through the view model. It collects uiState to update the
 * spinner, the list, the selection and the speed. It collects effects to open error, login or
 * Wi-Fi warning dialogs in the child fragment manager. The answers from those dialogs come back as
 * fragment results: a positive Wi-Fi answer confirms streaming with the release id and position
 * from the bundle, and a positive login answer calls logout.
 */
package app.release.toc

import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.dialog.ActionDialogFragment
import app.recycler.LineDecoration
import delegates.autoCleared
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.presentation.common.view.setFadeVisible
import time.TimeFormatter
import ui.binding.DialogFragmentPlayerTocBinding
import ui.common.collectFlow
import ui.common.showLoginDialog
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import viewbinding.viewBinding

class ReleaseTocDialogFragment : BaseDialogFragment() {
    private val viewModel by viewModels<ReleaseViewModel>()

    private val binding by viewBinding(DialogFragmentPlayerTocBinding::bind)

    private var tocAdapter by autoCleared<ReleaseTocAdapter>()

    @Inject
    lateinit var durationFormatter: TimeFormatter

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart, when the dialog's sheet container can be looked up, and
        // stretches it to full height. If the container is not found, nothing changes.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.layoutParams?.height =
            ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getLayout() = R.layout.dialog_fragment_player_toc

    override fun setupResultListeners() {
        childFragmentManager.setFragmentResultListener("stream_only_on_wifi_dialog", this) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive {
                // requireNotNull fails only when the bundle is null, because a missing position
                // key reads as 0. These keys must match the bundleOf in the
                // StreamOnWifiWarningEvent branch.
                val releaseId = requireNotNull(it?.getString("release_id"))
                val position = requireNotNull(it?.getInt("position"))
                // Runs on the IO dispatcher in the view model's scope, so it is tied to the view
                // model's lifetime and not to this listener.
                viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.confirmStreamOnMeteredNetwork(releaseId, position) }
            }
        }
        childFragmentManager.setFragmentResultListener("login_dialog", this) { _, result ->
            (result.get("button_action") as ActionDialogFragment.ButtonAction).ifPositive {
                viewModel.logout()
            }
        }
    }

    override fun setupViews() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }

        tocAdapter = ReleaseTocAdapter(durationFormatter, viewModel::playFromChapter)
        binding?.listView?.run {
            adapter = tocAdapter
            addItemDecoration(LineDecoration(requireContext()))
        }
    }

    override fun bindObservers() {
        collectFlow(viewModel.uiState) { state ->
            binding?.progressBar?.setFadeVisible(state.loading)

            // The adapter reads selected and speed only while binding, so each change is followed
            // by a rebind of every row.
            tocAdapter.submitList(state.chapters)
            tocAdapter.selected = state.activeChapter
            tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount, null)

            tocAdapter.speed = state.playbackRate
            tocAdapter.notifyItemRangeChanged(0, tocAdapter.itemCount, null)
        }
        // The Wi-Fi and login dialogs go to childFragmentManager so that their results reach the
        // listeners registered in setupResultListeners.
        collectFlow(viewModel.effects) { event ->
            when (event) {
                is ReleaseTocEvent.ReleaseAccessErrorEvent -> showOfflineAccessErrorDialog(
                    fm = childFragmentManager,
                )
                is ReleaseTocEvent.OnlineAccessErrorEvent -> showOnlineAccessErrorDialog(
                    fm = childFragmentManager,
                )
                is ReleaseTocEvent.StreamOnWifiWarningEvent -> showStreamOnlyOnWifiDialog(
                    null,
                    bundleOf(
                        "release_id" to event.releaseId,
                        "position" to event.position,
                    ),
                    fm = childFragmentManager,
                )
                is ReleaseTocEvent.ViewErrorEvent -> showError(event.error)
                is ReleaseTocEvent.LoginNavigationEvent -> showLoginDialog(null, childFragmentManager)
            }
        }
    }

    companion object {
        val TAG: String? = ReleaseTocDialogFragment::class.java.name
    }
}
