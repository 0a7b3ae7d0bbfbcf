/*
 * Bottom-sheet dialog that shows a release's cover, title and authors above a list of sharing
 * options, all fed by ShareReleaseViewModel. Tapping an option calls the view model's share.
 * setupObservers reads shareReleaseAdapter, so it relies on bindViews having assigned it first. A
 * copy event reports an empty result under TAG and closes the dialog, a navigation event only
 * closes it, and errors go to showViewError.
 */
package app.share.release

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.BaseActionDialog
import app.navigation.FragmentNavigator
import app.view.hide
import app.view.show
import ui.lifecycle.observe
import no.rensavo.R
import app.media.model.ReleaseBundle
import no.rensavo.presentation.common.error.ViewError
import app.recycler.LineDecoration
import delegates.autoCleared
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class ShareReleaseDialogFragment : BaseShareReleaseDialogFragment() {

  private val viewModel by viewModels<ShareReleaseViewModel>()

  private val binding by fragmentViewBinding(ShareReleaseBindingFactory)

  @LayoutRes override fun getLayoutId() = R.layout.dialog_fragment_share_release

  private var shareReleaseAdapter by autoCleared<ShareReleaseAdapter>()

  override fun bindViews() {
    // Opens fully expanded and skips the collapsed state, so dragging down dismisses the sheet
    // rather than stopping half-way.
    dialog?.let { it as? BottomSheetDialog }?.run {
      behavior.run {
        state = BottomSheetBehavior.STATE_EXPANDED
        skipCollapsed = true
      }
    }

    shareReleaseAdapter = ShareReleaseAdapter(viewModel::share)
    binding?.list?.run {
      adapter = shareReleaseAdapter
      addItemDecoration(LineDecoration(requireContext()))
    }
  }

  override fun setupObservers() {
    with(viewModel) {
      observe(release, ::bindRelease)
      observe(sharingItems, shareReleaseAdapter::submitList)
      observe(loading, ::bindContentProgress)
      observe(copiedEvent) {
        // Callers listening under TAG receive an empty Bundle as the signal that the copy
        // happened.
        FragmentNavigator.setResult(this@ShareReleaseDialogFragment, TAG, Bundle.EMPTY)
        dismiss()
      }
      observe(navigateEvent) { dismiss() }
      observe(resultData, ::handleErrorEvent)
    }
  }

  private fun bindRelease(bundle: ReleaseBundle) {
    binding?.run {
      val release = bundle.release
      imageLoader.loadBlurred(cover.ivCover, release.cover.orEmpty())
      title.text = release.title
      authors.joinElements(bundle.authors, ShareItemTitleGetter)
    }
  }

  private fun bindContentProgress(loading: Boolean) {
    binding?.progress?.run { if (loading) show() else hide() }
  }

  private fun handleErrorEvent(error: ViewError) {
    showViewError(error)
  }

  companion object {
    val TAG: String = ShareReleaseDialogFragment::class.java.name
  }
}
