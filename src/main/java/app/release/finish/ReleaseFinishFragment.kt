/*
 * Shows a release's summary screen: the release header, the user's rating, the next release in its
 * series, three lists of other releases and a remove-download control. Data flows from
 * ReleaseFinishViewModel through the observers registered in observeState to bind methods that
 * fill views and toggle their visibility, while clicks set up in initViews go back to the view
 * model or its router. The three lists share one PositionOffsetStore, which is restored in
 * onCreate and saved in onSaveInstanceState. Each list submission clears that list's scroll
 * listeners and hands a scroll step to run once the list is committed. Removing a download goes
 * through a confirmation dialog whose answer arrives through the child fragment manager listener
 * set up in onViewReady.
 */
package app.release.finish

import android.os.Bundle
import android.text.format.Formatter
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.FeatureRouter
import contextutils.withLocale
import app.download.isDownloaded
import delegates.autoCleared
import app.imageload.DateFormatter
import app.intent.RequestFactory
import ui.lifecycle.observe
import app.recycler.OffsetScrollListener
import app.recycler.PositionOffsetStore
import app.recycler.addMarginDecorationIfAbsent
import app.view.setGone
import app.view.setOnClick
import app.view.setVisible
import app.viewdata.RatingAction
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import app.media.model.NextReleaseAvailability
import app.media.model.Rating
import app.media.model.ReleaseBundle
import app.media.model.DownloadStatus
import no.rensavo.databinding.FragmentReleaseFinishBinding
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.presentation.common.view.ReleaseCoverView
import no.rensavo.presentation.common.view.setFadeVisible
import app.bookshelf.add.ActorsLayoutManagerFactory
import app.bookshelf.add.ReleaseGridAdapter
import presentation.util.applyBottomInsetIndent
import ui.common.BaseFragment
import ui.common.getBottomBarOffset
import ui.common.hideKeyboard
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import ui.common.withArguments
import viewbinding.fragmentViewBinding

class ReleaseFinishFragment : BaseReleaseFinishFragment(R.layout.fragment_release_finish) {
    internal val viewModel by viewModels<ReleaseFinishViewModel>()
    /**
     * The binding is nullable, and every bind method reaches it through binding?., so calls made
     * while it is null are skipped.
     */
    private val binding by fragmentViewBinding(FragmentReleaseFinishBinding::bind)

    /**
     * Holds the lists' scroll offsets. Its state goes into and comes back out of the
     * saved-instance Bundle, and RestoreScrollPosition reads and writes it through the fragment.
     */
    @Inject
    lateinit var positionHandler: PositionOffsetStore

    @Inject lateinit var dateTimeFormatter: DateFormatter
    @Inject lateinit var featureRouter: FeatureRouter

    private var seriesReleasesAdapter by autoCleared<ReleaseGridAdapter>()
    private var authorTopReleasesAdapter by autoCleared<ReleaseGridAdapter>()
    private var relatedReleasesAdapter by autoCleared<ReleaseGridAdapter>()

    /**
     * Builds a fresh adapter on each call. Item clicks go straight to the view model's
     * navigateToReleaseDetails. The cover flag is read from featureRouter once, at creation, so a
     * later change to it does not reach adapters that already exist.
     */
    private fun createReleaseAdapter(): ReleaseGridAdapter {
        return ReleaseGridAdapter(
            imageLoader = imageLoader,
            showCovers = featureRouter.releaseTypeOverlayEnabled,
            onItemClick = viewModel::navigateToReleaseDetails,
            dateTimeFormatter = dateTimeFormatter
        )
    }

    private fun setupRecyclerView(
        recyclerView: RecyclerView,
        adapter: ReleaseGridAdapter
    ) = with(recyclerView) {
        this.adapter = adapter
        addMarginDecorationIfAbsent()
        layoutManager = ActorsLayoutManagerFactory.create(context)
    }

    /**
     * Hides the list when releases is empty. It clears every scroll listener before submitting, so
     * a listener from a previous submission does not keep running alongside a new one.
     * ScrollAfterSubmitRunnable is passed as the commit callback, which ListAdapter runs once the
     * new list is applied.
     */
    private fun submitReleases(
        recyclerView: RecyclerView,
        position: Int,
        releases: List<ReleaseBundle>
    ) {
        recyclerView.setVisible(releases.isNotEmpty())
        recyclerView.clearOnScrollListeners()
        val gridAdapter = recyclerView.adapter as ListAdapter<ReleaseBundle, *>
        gridAdapter.submitList(
            releases,
            ScrollAfterSubmitRunnable(this, recyclerView, position)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before any view exists, so the offsets are already loaded when the lists are
        // first submitted; savedInstanceState is null on a first launch.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onDestroyView() {
        // Called before super so the keyboard is hidden while the view still exists.
        hideKeyboard()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the lists' scroll offsets into the Bundle so that onCreate can read them back.
        positionHandler.saveState(outState)
    }

    override fun onViewReady() {
        // Registered on childFragmentManager because the remove-download dialog is shown there
        // under the same key. With this fragment as the lifecycle owner, the listener is removed
        // when the fragment is destroyed.
        childFragmentManager.setFragmentResultListener(RESULT_KEY_REMOVE_DOWNLOAD_DIALOG, this) { _,
                                                                                               result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive(ReleaseFinishArgsHandler(this))
        }
    }

    override fun initViews() {
        // Each list gets its own adapter instance, because a ListAdapter holds a single current
        // list and each RecyclerView needs its own adapter.
        seriesReleasesAdapter = createReleaseAdapter()
        authorTopReleasesAdapter = createReleaseAdapter()
        relatedReleasesAdapter = createReleaseAdapter()

        binding?.apply {
            ivReleaseCover.setCoverOverlay(ReleaseCoverView.Position.TOP_RIGHT, R.string.tag_pop)
            nextRelease.containerNextRelease.setOnClick {
                // Both the next-release card and its see-all button launch their view-model calls
                // in viewModelScope on Dispatchers.IO, so the calls are tied to the view model
                // rather than to this view.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.onNextReleaseClick()
                }
            }
            nextRelease.btSeeAll.setOnClick {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.onSeeAllClick()
                }
            }
            // The series section's action triggers the same onSeeAllClick as the next-release
            // see-all button.
            btSeriesReleasesSectionAction.setOnClick {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.onSeeAllClick()
                }
            }

            setupRecyclerView(rvSeriesReleases, seriesReleasesAdapter)
            setupRecyclerView(rvAuthorReleases, authorTopReleasesAdapter)
            setupRecyclerView(rvRelatedReleases, relatedReleasesAdapter)

            ibClose.setOnClick { viewModel.router.exit() }
            ratingView.setOnRatingChangeListener(ReleaseRatingListener(this))
            btSendRating.setOnClick {
                hideKeyboard()
                // The rating is the current star count. The note is trimmed, so a whitespace-only
                // entry becomes an empty string, and it is null when the binding or the input is
                // missing.
                val rating = ratingView.count
                val note = binding?.commentInput?.text?.toString()?.trim()
                viewModel.launchIfNotActive(viewModel.analytics) { viewModel.sendRating(rating, note) }
            }
            btEditRating.setOnClick {
                // Does nothing until releaseData holds a rating. The existing value, id and note
                // are passed in RatingAction.Edit for the rating screen request.
                viewModel.releaseData.value?.let { rating ->
                    val request = RequestFactory.rating(
                        releaseId = viewModel.releaseId,
                        action = RatingAction.Edit(
                            rating = rating.value,
                            ratingId = rating.id,
                            note = rating.note
                        )
                    )
                    viewModel.router.navigate(request)
                }
            }
            btReleaseFinishRemoveDownload.setOnClick {
                with(requireContext()) {
                    val title = getString(R.string.release_download_removal_warning_title)
                    val positiveActionName = getText(R.string.epub_continue_reading_positive_action)
                    val negativeActionName = getText(R.string.epub_continue_reading_negative_action)
                    val fragmentManager = childFragmentManager
                    // The first argument is the result key that the listener in onViewReady waits
                    // for; the same string also serves as the dialog's fragment tag.
                    val params = ActionDialogParams(
                        RESULT_KEY_REMOVE_DOWNLOAD_DIALOG,
                        title,
                        null,
                        positiveActionName,
                        negativeActionName,
                        null,
                        true,
                        null
                    )
                    val dialog = ActionDialogFragment()
                    dialog.withArguments("params" to params)
                    dialog.show(fragmentManager, RESULT_KEY_REMOVE_DOWNLOAD_DIALOG)
                }
            }
            // Waits for the first layout before applying the bottom inset, and passes the offset
            // as a lambda rather than as a value.
            root.doOnLayout { view -> view.applyBottomInsetIndent { getBottomBarOffset() } }
        }
    }

    override fun observeState() {
        observe(viewModel.isBusy, ::bindLoadingState)
        // releasesFlow is turned into LiveData on Dispatchers.IO, and its values still reach
        // bindRelease through observe.
        observe(viewModel.releasesFlow.asLiveData(Dispatchers.IO), ::bindRelease)
        observe(viewModel.releaseData, ::bindRating)
        observe(viewModel.nextReleaseState, ::bindNextRelease)
        observe(viewModel.seriesReleasesData, ::bindSeriesReleasesData)
        observe(viewModel.recommendedReleases, ::bindTopAuthorReleases)
        observe(viewModel.sameSeasonReleases, ::bindRelatedReleases)
        observe(viewModel.downloadStatus, ::bindDownloadStatus)
        // Values from autoplayCountdown are handed to bindReleaseSize, so they appear as a
        // formatted byte size in the remove-download hint.
        observe(viewModel.autoplayCountdown, ::bindReleaseSize)
        // These three one-off events only open dialogs and carry no data into the view.
        observe(viewModel.playEvent) { showStreamOnlyOnWifiDialog() }
        observe(viewModel.closeEvent) { showOnlineAccessErrorDialog() }
        observe(viewModel.retryEvent) { showOfflineAccessErrorDialog() }
    }

    private fun bindLoadingState(isLoading: Boolean) =
        binding?.progressIndicator?.setFadeVisible(isLoading)

    private fun bindRelease(data: ReleaseBundle) {
        binding?.apply {
            ivReleaseCover.loadCover(imageLoader, data.release.cover)
            tvReleaseTitle.text = data.release.title
            // When there is no main author, the subtitle is cleared, because the null name is
            // assigned.
            tvReleaseSubtitle.text = data.mainAuthor?.name
        }

        // Download info shows when the user has either release access or offline access; with
        // neither, it is hidden.
        binding?.downloadInfo?.setVisible(data.hasReleaseAccess || data.hasOfflineAccess)
    }

    private fun bindRating(rating: Rating?) {
        binding?.apply {
            val ratedLayout = layoutReleaseRated
            val unratedLayout = layoutReleaseUnrated

            // A null rating means not rated yet, so only the unrated layout shows. With a rating
            // of value 4, for example, the bar shows 4.0, and the note line appears only when the
            // note has non-blank text.
            if (rating != null) {
                ratedLayout.setVisible()
                unratedLayout.setGone()
                ratingBar.rating = rating.value.toFloat()
                ratedNote.text = rating.note
                ratedNote.isVisible = rating.note.isNullOrBlank().not()
            } else {
                ratedLayout.setGone()
                unratedLayout.setVisible()
            }
        }
    }

    private fun bindNextRelease(
        nextReleaseState: NextReleaseAvailability
    ) {
        // The label shows only for the Available state.
        binding?.nextReleaseLabel?.setVisible(nextReleaseState is NextReleaseAvailability.Available)

        binding?.nextRelease?.apply {
            val hasNextRelease = nextReleaseState is NextReleaseAvailability.Available

            // Available shows the release card, Ready shows the series stack in its place, and
            // Unavailable hides the whole section; any other state leaves the views as they were.
            if (hasNextRelease) {
                containerNextReleaseAvailability.setFadeVisible(true)
                containerLastRelease.setGone()
                containerNextRelease.setFadeVisible(true)

                val nextRelease = (nextReleaseState as NextReleaseAvailability.Available).bundle
                ivReleaseCover.loadCover(
                    imageLoader = imageLoader,
                    cover = nextRelease.release.cover
                )

                if (featureRouter.releaseTypeOverlayEnabled) {
                    ivReleaseCover.setReleaseTypeOverlay(nextRelease.release.type)
                }

                // For example, releaseNumber 3 fills the next-episode format with 3. Without a
                // series entry or a number, the line is hidden.
                val offsetText = nextRelease.seriesEntry?.releaseNumber
                if (offsetText != null) {
                    tvReleaseNumber.setVisible()
                    tvReleaseNumber.text = getString(
                        R.string.release_finish_next_episode_fmt,
                        offsetText
                    )
                } else {
                    tvReleaseNumber.setGone()
                }
                titleText.text = nextRelease.release.title
                // Shown only when the next release's download status counts as downloaded.
                tvReleaseStatus.setVisible(nextRelease.downloadStatus.isDownloaded())
            } else if (nextReleaseState is NextReleaseAvailability.Ready) {
                containerNextReleaseAvailability.setFadeVisible(true)
                containerNextRelease.setGone()
                containerLastRelease.setFadeVisible(true)
                // When the series has no image, the stack keeps whatever covers it showed before.
                nextReleaseState.series.image?.let { cover ->
                    stackCover.setCovers(imageLoader, listOf(cover))
                }
            } else if (nextReleaseState is NextReleaseAvailability.Unavailable) {
                containerNextReleaseAvailability.setGone()
            }
        }
    }

    private fun bindSeriesReleasesData(
        pair: Pair<String, List<ReleaseBundle>>
    ) {
        // The pair holds the season name and its releases. With an empty list, the title and the
        // action are hidden, although the title text is still set.
        val (seasonName, releases) = pair
        val isEmpty = releases.isEmpty()
        binding?.apply {
            tvSeriesReleasesSectionTitle.text = getString(
                R.string.release_series_section_title_fmt,
                seasonName
            )
            tvSeriesReleasesSectionTitle.setVisible(isEmpty.not())
            btSeriesReleasesSectionAction.setVisible(isEmpty.not())
            // Each list passes its own fixed index (0 for series, 1 for author, 2 for related) to
            // submitReleases, which forwards it to the scroll step.
            submitReleases(rvSeriesReleases, 0, releases)
        }
    }

    private fun bindTopAuthorReleases(releases: List<ReleaseBundle>) {
        val isEmpty = releases.isEmpty()
        binding?.apply {
            tvAuthorReleasesSectionTitle.setVisible(isEmpty.not())
            submitReleases(rvAuthorReleases, 1, releases)
        }
    }

    private fun bindRelatedReleases(releases: List<ReleaseBundle>) {
        val isEmpty = releases.isEmpty()
        binding?.apply {
            tvRelatedReleasesSectionTitle.setVisible(isEmpty.not())
            submitReleases(rvRelatedReleases, 2, releases)
        }
    }

    private fun bindDownloadStatus(downloadStatus: DownloadStatus) {
        binding?.apply {
            // Only COMPLETED shows the remove button and its hint; every other status hides both.
            val isDownloaded = downloadStatus == DownloadStatus.COMPLETED
            btReleaseFinishRemoveDownload.isVisible = isDownloaded
            tvReleaseFinishRemoveDownloadHint.isVisible = isDownloaded
        }
    }

    // The release size is shown in the remove-download hint.
    private fun bindReleaseSize(releaseSize: Long?) {
        // A null size clears the hint text. Otherwise the byte count is formatted with the context
        // from withLocale() and placed into the size format string.
        binding?.tvReleaseFinishRemoveDownloadHint?.text =
            releaseSize?.let { size ->
                val formattedSize =
                    Formatter.formatFileSize(requireContext().withLocale(), size)
                getString(R.string.release_finish_release_size_fmt, formattedSize)
            }
    }

    /** Brings a list back to its saved scroll offset, then keeps saving its offset as it scrolls. */
    class RestoreScrollPosition(
        private val fragment: ReleaseFinishFragment,
        private val recyclerView: RecyclerView,
        private val position: Int
    ) : () -> Unit {
        /**
         * Because the class implements () -> Unit, it runs as a plain function value. The offset
         * listener is added only after the offset has been restored.
         */
        override fun invoke() {
            fragment.positionHandler.restoreOffset(recyclerView, position)
            recyclerView.addOnScrollListener(OffsetScrollListener(fragment.positionHandler, position))
        }
    }

    companion object {
        /**
         * Serves both as the fragment result key and as the dialog tag, so the listener and the
         * dialog stay paired.
         */
        private const val RESULT_KEY_REMOVE_DOWNLOAD_DIALOG = "remove_download_dialog"
    }
}
