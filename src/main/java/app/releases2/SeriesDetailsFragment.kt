/*
 * Shows a series' title, optional description and releases, and keeps the set of expanded texts
 * across recreation. onCreate restores that set from the saved bundle, and onSaveInstanceState
 * writes it back under one key. initViews builds a ConcatAdapter whose only child is the release
 * list; loadEpisodeMoreStateSmoothly appends the see-all adapter later. observeState sends
 * view-model flows to the views: busy state to the progress indicator, series to title and
 * description, episodes to the release adapter, and result data to showError.
 */
package app.releases2

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import delegates.autoCleared
import app.config.FeatureRouter
import app.imageload.DateFormatter
import app.intent.RequestFactory
import app.recycler.addAdapter
import app.util.flow.FlowObserver
import app.recycler.SeparatorDecoration
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import app.releases.EntityType
import app.state.TextStateHandler
import app.view.fadeIn
import app.view.fadeOut
import app.view.hide
import app.view.show
import app.media.model.ReleaseBundle
import no.rensavo.R
import no.rensavo.databinding.FragmentSeriesDetailsBinding
import viewbinding.fragmentViewBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ui.common.BaseFragment

@AndroidEntryPoint
class SeriesDetailsFragment : BaseSeriesDetailsFragment() {

  @Inject lateinit var featureRouter : FeatureRouter
  @Inject lateinit var dateTimeFormatter: DateFormatter
  @Inject lateinit var textStateHandler: TextStateHandler

  internal val viewModel by viewModels<SeriesDetailsViewModel>()

  private val binding: FragmentSeriesDetailsBinding? by fragmentViewBinding(FragmentSeriesDetailsBinding::bind)

  /**
   * Assigned in initViews, and read by observeState and loadEpisodeMoreStateSmoothly, so initViews
   * must run before either.
   */
  private var seriesReleaseAdapter: ReleaseVerticalAdapter by autoCleared()
  private var seeAllReleasesAdapter: SeeAllAdapter by autoCleared()
  private var concatAdapter: ConcatAdapter by autoCleared()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val expandedSet = textStateHandler.expandedTextSet
    // Runs only on recreation; the saved strings replace the handler's set rather than merging
    // with it, and a missing list leaves the set empty.
    savedInstanceState?.let {
      expandedSet.clear()
      expandedSet.addAll(it.getStringArrayList(STATE_KEY_ELLIPSIZE_TEXT_SET).orEmpty())
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // The set is copied into an ArrayList because the bundle stores string lists, not sets.
    outState.putStringArrayList(
      STATE_KEY_ELLIPSIZE_TEXT_SET,
      ArrayList(textStateHandler.expandedTextSet)
    )
  }

  override fun initViews() {
    val detailedLabel = featureRouter.releaseTypeOverlayEnabled
    seriesReleaseAdapter = ReleaseVerticalAdapter(
      dateTimeFormatter, imageLoader, detailedLabel,
      onItemClick = { releaseId ->
        viewModel.router.navigate(RequestFactory.release(releaseId))
      })

    seeAllReleasesAdapter = SeeAllAdapter {
      viewModel.router.navigate(RequestFactory.entityType(EntityType.Series(viewModel.seriesId)))
    }

    // View types are shared and there are no stable ids; the release adapter is the only child
    // until the see-all row is added.
    concatAdapter = ConcatAdapter(
        ConcatAdapter.Config.Builder().setIsolateViewTypes(false)
            .setStableIdMode(ConcatAdapter.Config.StableIdMode.NO_STABLE_IDS).build(),
        seriesReleaseAdapter)

    binding?.apply {
      toolbar.setNavigationOnClickListener(ReleaseClickListener(this@SeriesDetailsFragment))
      recycler.apply {
        adapter = concatAdapter
        // layout resource ids
        addItemDecoration(
            SeparatorDecoration(requireContext(),
                2131558536, 2131558534))
        itemAnimator = null
      }
    }
  }

  override fun observeState() {
    // A null binding, meaning there is no view, skips the update.
    FlowObserver.observe(this, viewModel.isBusy) {
      binding?.progressIndicator?.apply {
        if (it)
          fadeIn()
        else
          fadeOut()
      }
    }
    // A null series keeps the current title and description; a null description hides its view.
    FlowObserver.observe(this, viewModel.series) { series ->
      if (series == null) return@observe
      binding?.apply {
        title.text = series.name
        series.description?.let {
          description.show()
          description.text = it
        } ?: description.hide()
      }
    }
    // Only each bundle's release is shown; the full episode list and this fragment go to
    // ReleaseCountCheck, which is passed with the list.
    FlowObserver.observe(this, viewModel.episodes) { episodes ->
      seriesReleaseAdapter.submitList(episodes.map(ReleaseBundle::release), ReleaseCountCheck(episodes, this))
    }
    FlowObserver.observe(this, viewModel.resultData) { data ->
      showError(data)
    }
  }

  /** A full first page means more releases may follow: the "see all" row goes under the list. */
  fun loadEpisodeMoreStateSmoothly() {
    concatAdapter.addAdapter(seeAllReleasesAdapter)
  }

  companion object {
    private const val STATE_KEY_ELLIPSIZE_TEXT_SET = "ellipsize_text_expanded_items"
  }
}
