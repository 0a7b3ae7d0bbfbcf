/*
 * Drives a release details page: it turns taps into ReleaseDetailsViewModel calls, draws the view
 * model's LiveData streams into the bound layout, and routes confirmation dialogs back through
 * fragment result keys. Each dialog is shown under a request key made from an operation name and
 * the release id, and onViewReady registers a listener on that same key, so a positive button
 * becomes the matching view model call. initViews builds the series and actor adapters, sizes the
 * cover and hooks up the buttons; observeState subscribes each stream to a bind method or to a
 * helper class that takes this fragment. The binding can be null, so view updates return early or
 * use safe calls when there is no view.
 */
package release.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.media.model.DownloadStatus
import app.media.model.ReleaseType
import player.CoverMode
import app.media.model.Rating
import app.media.model.SeriesBundle
import app.viewdata.ReleaseDetailsActorSectionViewData
import app.viewdata.ViewInfo
import com.google.android.material.snackbar.Snackbar
import no.rensavo.presentation.common.error.ViewError
import app.bookshelf.add.AddToBookshelfAction
import app.bookshelf.add.AddToBookshelfDialog
import app.bookshelf.add.SeriesSectionAdapter
import app.config.FeatureRouter
import app.crashlytics.nativebridge.ViewUtils
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import delegates.autoCleared
import ui.common.withArguments
import app.imageload.DateFormatter
import app.recycler.PositionOffsetStore
import app.recycler.VerticalSpacingDecoration
import contextutils.getBooleanRes
import contextutils.getScreenHeight
import contextutils.getScreenWidth
import javax.inject.Inject
import routing.Navigator
import no.rensavo.R
import no.rensavo.presentation.common.view.RatingView
import time.TimeFormatter
import ui.binding.FragmentReleaseDetailsBinding
import ui.common.requireArgument
import ui.common.showEntityNotFoundDialog
import ui.common.showLoginDialog
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding

/**
 * A fragment representing release's details (primary screen).
 */
class ReleaseDetailsFragment2 : BaseReleaseDetailsPageFragment() {

    @Inject
    lateinit var navigator: Navigator

    /**
     * Two flags are read in initViews: isMediaInfoVisible hides the add-to-bookshelf action, and
     * hasRoundedAvatars becomes the actor adapter's expanded flag and the series adapter's
     * showSeeAll flag.
     */
    @Inject
    lateinit var featureRouter: FeatureRouter

    /**
     * Restored in onCreate and written out in onSaveInstanceState, and also handed to both section
     * adapters, so its state lives through fragment recreation.
     */
    @Inject
    lateinit var positionHandler: PositionOffsetStore

    @Inject
    lateinit var defaultTimeFormatter: TimeFormatter

    /**
     * Read lazily, so requireArgument runs only on first use; the id feeds every request key,
     * stateKey and the same-release check in handleReleaseClick.
     */
    private val releaseId: String by lazy { requireArgument<String>("release_id") }

    /**
     * Holds the same value as releaseId and is what stateKey returns.
     */
    private val releaseTag: String by lazy { releaseId }

    internal val viewModel: ReleaseDetailsViewModel by viewModels()

    internal val binding: FragmentReleaseDetailsBinding? by fragmentViewBinding(
            FragmentReleaseDetailsBinding::bind)

    /**
     * Each key is lazy because it needs releaseId; suffixing the id gives pages for different
     * releases different keys, so one page's listener does not pick up another page's dialog
     * result.
     */
    private val meteredDownloadKey by lazy { buildRequestKey("metered_download") }

    internal val cancelDownloadKey by lazy { buildRequestKey("cancel_download") }

    internal val removeDownloadKey by lazy { buildRequestKey("remove_download") }

    private val removeFromFinishedKey by lazy { buildRequestKey("remove_from_finished") }

    private val streamOnlyOnWifiKey by lazy { buildRequestKey("stream_only_on_wifi") }

    private val releaseNotFoundKey by lazy { buildRequestKey("release_not_found") }

    private val loginKey by lazy { buildRequestKey("login") }

    private val addToBookshelfKey by lazy { buildRequestKey("add_to_bookshelf") }

    private val openFallbackAppKey by lazy { buildRequestKey("open_fallback_app") }

    /**
     * Passed as actorActions to the actor adapter and as imageOptions to the series adapter.
     */
    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    /**
     * Assigned in initViews before the ConcatAdapter reads it at the end of that method.
     */
    internal var actorAdapter: ActorsSectionAdapter by autoCleared()

    internal var seriesAdapter: SeriesSectionAdapter by autoCleared()

    /**
     * For example, operation "login" with release id "42" gives "login-42".
     */
    private fun buildRequestKey(operation: String) = "$operation-$releaseId"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is null on first creation and holds the offsets saved earlier when
        // the fragment is recreated.
        positionHandler.restoreState(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Writes the offsets into outState so that onCreate can read them back.
        positionHandler.saveState(outState)
    }

    override fun stateKey(): Any {
        return releaseTag
    }

    /**
     * Each listener reads the "button_action" result and acts only when ifPositive runs its block;
     * the keys are the same ones used when the dialogs are shown in initViews and observeState.
     */
    override fun onViewReady() {
        setFragmentResultListener(removeFromFinishedKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onRemoveFromFinished() }
        }
        setFragmentResultListener(loginKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onLogin() }
        }
        setFragmentResultListener(meteredDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onMeteredDownload() }
        }
        setFragmentResultListener(cancelDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onCancelDownload() }
        }
        setFragmentResultListener(removeDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onRemoveDownload() }
        }
        // This dialog returns a parcelable action instead of a button: a new name creates a
        // bookshelf, an id adds to an existing one, and a missing or other result does nothing.
        setFragmentResultListener(addToBookshelfKey) { _, result ->
            when (val action = result.getParcelable<AddToBookshelfAction>("result")) {
                is AddToBookshelfAction.AddToNewBookshelf -> viewModel.onCreateBookshelf(action.bookshelfName)
                is AddToBookshelfAction.AddToExistingBookshelf -> viewModel.onAddToBookshelf(action.bookshelfId)
                else -> { /* intentionally left blank */ }
            }
        }
        setFragmentResultListener(streamOnlyOnWifiKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            // ifPositive hands back the dialog's extra arguments; the playback_item_type put there
            // by the meteredNetworkEvent observer is read back, and CoverMode.RELEASE is used when
            // the args are null or hold another type.
            action.ifPositive { args -> viewModel.onWifiOnlyAccepted(args?.get("playback_item_type") as? CoverMode ?: CoverMode.RELEASE) }
        }
        setFragmentResultListener(releaseNotFoundKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.onReleaseNotFoundAccepted() }
        }
        setFragmentResultListener(openFallbackAppKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive { viewModel.sendOpenFallbackApp() }
        }
    }

    /**
     * Builds the adapters first, then stops if there is no binding, then wires every view of the
     * page.
     */
    override fun initViews() {
        // With the media-info flag on, the add-to-bookshelf action is hidden for good.
        if (featureRouter.isMediaInfoVisible) {
            binding?.actions?.tvAddToBookshelf?.let { ViewUtils.setGone(it, true) }
        }

        // Both adapters send item clicks through handleReleaseClick, so tapping the release
        // already shown scrolls up instead of navigating; the viewType argument is ignored.
        val actorsRenderer = ActorsSectionAdapter(
                actorRenderer = imageLoader,
                imageLoader = positionHandler,
                expanded = featureRouter.hasRoundedAvatars,
                onSectionClick = { releaseId, viewType ->
                    handleReleaseClick(releaseId)
                },
                onActorClick = viewModel::navigateToActorDetails,
                onMultipleActorsClick = viewModel::navigateToActors,
                actorActions = dateTimeFormatter
        )
        actorAdapter = actorsRenderer

        val seriesRenderer = SeriesSectionAdapter(
                imageLoader = imageLoader,
                selectionTracker = positionHandler,
                showSeeAll = featureRouter.hasRoundedAvatars,
                onItemClick = { releaseId, viewType ->
                    handleReleaseClick(releaseId)
                },
                onSeeAllClick = viewModel::navigateToSeriesDetails,
                imageOptions = dateTimeFormatter
        )
        seriesAdapter = seriesRenderer

        // The adapters exist even without a view, but nothing below runs when binding is null.
        val binding = this.binding ?: return

        binding.btReleaseAction.setOnClickListener(ReleaseActionClickListener(this, 0))
        binding.btPlayReleasePreview.setOnClickListener(ReleaseDetailsClickListener(this))

        binding.btReadRelease.run {
            ViewUtils.setOnClick(this) {
                viewModel.sendOpenPreview()
            }
        }

        binding.btOpenExternalApp.run {
            ViewUtils.setOnClick(this) {
                // This dialog is shown under openFallbackAppKey, so its positive button reaches
                // viewModel.sendOpenFallbackApp through the listener in onViewReady.
                ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
                    setTitle(R.string.info_dialog_title)
                    setMessage(R.string.no_player_found_dialog_text)
                    setPositiveText(R.string.no_player_found_dialog_open_button)
                    setNegativeText(R.string.generic_cancel)
                }.show(this@ReleaseDetailsFragment2.parentFragmentManager, openFallbackAppKey)
            }
        }

        // The cover's existing params are changed in place below, so the method throws if the view
        // has none.
        var layoutParams = binding.ivReleaseCover.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        val context = requireContext()

        val isLandscaped = context.getBooleanRes(R.bool.smartphone_landscape)
        // In landscape the cover takes a third of the screen height, otherwise 74% of the width; a
        // 1080-pixel-wide portrait screen gives 799.2, which toInt cuts to 799.
        val screenCoverSize = if (isLandscaped) context.getScreenHeight() * 0.33
        else context.getScreenWidth() * 0.74

        layoutParams.height = screenCoverSize.toInt()
        // Width copies height, so the cover is always square.
        layoutParams.width = layoutParams.height

        // Assigning the params back makes the view take on the new size.
        binding.ivReleaseCover.layoutParams = layoutParams

        binding.ratingAction.setOnClickListener(RatingActionClickListener(this, 0))
        binding.tvRating.setOnClickListener(RatingActionClickListener(this, 1))

        val actions = binding.actions

        actions.tvPurchase.run {
            ViewUtils.setOnClick(this) {
                viewModel.purchaseRelease()
            }
        }
        actions.btActionWishlist.run {
            // The activated state, set in bindReleaseDetails from isInWishlist, decides whether a
            // tap removes or adds.
            ViewUtils.setOnClick(this) { view ->
                if (view.isActivated) viewModel.removeFromWishlist() else viewModel.addToWishlist()
            }
        }
        actions.btActionFavorite.run {
            // Same toggle as the wishlist button, driven by isFavorite.
            ViewUtils.setOnClick(this) { view ->
                if (view.isActivated) viewModel.removeFromFavorites() else viewModel.addToFavorites()
            }
        }
        actions.btActionFinish.run {
            ViewUtils.setOnClick(this) { view ->
                if (view.isActivated) {
                    val context = requireContext()

                    val title = context.getString(R.string.not_active_error)

                    val subtitle = context.getText(R.string.dialog_ok)

                    val buttonText = context.getText(R.string.cancel)

                    val fragmentManager = this@ReleaseDetailsFragment2.parentFragmentManager

                    val params = ActionDialogParams(
                            removeFromFinishedKey,
                            title,
                            null,
                            subtitle,
                            buttonText,
                            null,
                            true,
                            null
                    )

                    val dialog = ActionDialogFragment()
                    // The params reach the dialog as its "params" argument.
                    dialog.withArguments("params" to params)

                    dialog.show(fragmentManager, removeFromFinishedKey)
                } else {
                    viewModel.finishRelease()
                }
            }
        }

        actions.tvAddToBookshelf.run {
            ViewUtils.setOnClick(this) {
                viewModel.showAddToBookshelfDialog()
            }
        }

        actions.layoutBookmarks.run {
            ViewUtils.setOnClick(this) {
                viewModel.navigateToBookmarks()
            }
        }

        // RatingBarEnabler gets every rating change from the bar.
        val ratingBarController = RatingBarEnabler(binding)

        binding.ratingBar.setOnRatingChangeListener(ratingBarController)

        binding.btSendRating.run {
            ViewUtils.setOnClick(this) {
                // The bar's count is read when the button is tapped, so the confirmation gets the
                // current selection.
                viewModel.showSendRatingConfirmation(binding.ratingBar.getCount())
            }
        }

        binding.btEditRating.run {
            ViewUtils.setOnClick(this) {
                viewModel.editRate()
            }
        }

        // Download, remove and cancel taps go straight to the view model; the warning dialogs come
        // from its removeDownloadEvent and cancelDownloadEvent streams in observeState.
        actions.downloadView.run {
            setOnDownloadClickListener(::onDownloadClick)
            setOnRemoveClickListener(::onRemoveDownloadClick)
            setOnCancelClickListener(::onCancelDownloadClick)
        }

        actions.tvToc.run {
            ViewUtils.setOnClick(this) {
                viewModel.navigateToTableOfContents()
            }
        }

        binding.recyclerView.run {

            // With no item animator, section updates redraw without change animations.
            itemAnimator = null

            // Series rows come first, then actors, in one scrolling list.
            adapter = ConcatAdapter(
                    seriesAdapter,
                    actorAdapter
            )
            addItemDecoration(VerticalSpacingDecoration(requireContext(), R.dimen.section_spacing, true))
        }
    }

    /**
     * Every subscription uses this fragment as owner, and one-shot events such as dialog requests
     * are observed the same way as state streams.
     */
    override fun observeState() {

        viewModel.run {
            observe(this@ReleaseDetailsFragment2, bundleLiveData, ::bindReleaseDetails)
            observe(this@ReleaseDetailsFragment2, bookmarkLiveData, ::bindBookmarksNumber)
            observe(this@ReleaseDetailsFragment2, actorLiveData, ::bindActorDetails)
            observe(this@ReleaseDetailsFragment2, authorNamesLiveData, SetChainTextList(this@ReleaseDetailsFragment2))
            observe(this@ReleaseDetailsFragment2, seriesLiveData, ::bindSeriesDetails)
            observe(this@ReleaseDetailsFragment2, ratingLiveData, UpdateRatingState(this@ReleaseDetailsFragment2))
            observe(this@ReleaseDetailsFragment2, releaseLiveData, ::bindMediaInfo)
            observe(this@ReleaseDetailsFragment2, activeStatusLiveData, ::bindActivePlaybackState)
            observe(this@ReleaseDetailsFragment2, progressLiveData, SetDownloadProgressText(this@ReleaseDetailsFragment2))
            observe(this@ReleaseDetailsFragment2, downloadStatusLiveData, ::bindDownloadStatus)
            observe(this@ReleaseDetailsFragment2, resultData, ::handleErrorEvent)
            // A missing release opens the not-found dialog under releaseNotFoundKey; a positive
            // press then calls onReleaseNotFoundAccepted.
            observe(this@ReleaseDetailsFragment2, actorSectionEvent) { error ->
                showEntityNotFoundDialog(error, releaseNotFoundKey)
            }
            observe(this@ReleaseDetailsFragment2, progressEvent, ::navigateToPurchaseRelease)
            observe(this@ReleaseDetailsFragment2, bookshelfName, ::handleAddedToBookshelf)
            observe(this@ReleaseDetailsFragment2, bookshelfEvent) {
                // The dialog gets addToBookshelfKey both as its "tag" argument and as its fragment
                // tag; its answer reaches the listener that reads "result" in onViewReady.
                val dialog = AddToBookshelfDialog()
                dialog.withArguments("tag" to addToBookshelfKey)
                dialog.show(this@ReleaseDetailsFragment2.parentFragmentManager, addToBookshelfKey)
            }
            observe(this@ReleaseDetailsFragment2, meteredDownloadEvent) {
                // A positive press here comes back on meteredDownloadKey and calls
                // onMeteredDownload.
                ActionDialogFragment.ActionDialogBuilder(requireContext()).apply {
                    setTitle(R.string.info_dialog_title)
                    setMessage(R.string.metered_download_dialog_text)
                    setPositiveText(R.string.dialog_ok)
                    setNegativeText(R.string.cancel)
                }.show(this@ReleaseDetailsFragment2.parentFragmentManager, meteredDownloadKey)
            }
            observe(this@ReleaseDetailsFragment2, removeDownloadEvent, ::showRemoveDownloadWarningDialog)
            observe(this@ReleaseDetailsFragment2, cancelDownloadEvent, ::showCancelDownloadWarningDialog)
            observe(this@ReleaseDetailsFragment2, offlineAccessErrorEvent) {
                showOfflineAccessErrorDialog()
            }
            observe(this@ReleaseDetailsFragment2, onlineAccessErrorEvent) {
                showOnlineAccessErrorDialog()
            }
            observe(this@ReleaseDetailsFragment2, loginEvent) {
                showLoginDialog(loginKey)
            }
            // CheckUserRoleAndExecuteCoroutine's answer to a guest.
            observe(this@ReleaseDetailsFragment2, loadingState) {
                showLoginDialog(loginKey)
            }
            // The finish button is disabled while this flag is true.
            observe(this@ReleaseDetailsFragment2, isActionRunning, ::bindRemoveFromFinishedProgress)
            observe(this@ReleaseDetailsFragment2, isAnyLoading, ToggleContentLoading(this@ReleaseDetailsFragment2))
            observe(this@ReleaseDetailsFragment2, hasReviewLiveData, ::bindHasReview)
            observe(this@ReleaseDetailsFragment2, meteredNetworkEvent) { playbackItemType ->
                showStreamOnlyOnWifiDialog(streamOnlyOnWifiKey, bundleOf("playback_item_type" to playbackItemType))
            }
            observe(this@ReleaseDetailsFragment2, tocAvailabilityLiveData, ::bindTocAvailabilityStatus)
        }
    }

    /**
     * Opens the clicked release, or scrolls to the top when it is the one already shown.
     */
    private fun handleReleaseClick(releaseId: String) {
        // Compares against this page's own id from the arguments.
        if (this.releaseId == releaseId) {
            // scroll to top
            binding?.nestedScroll?.smoothScrollTo(0, 0)
        } else {
            viewModel.navigateToRelease(releaseId)
        }
    }

    /**
     * Sets current visibility of the user rating block.
     */
    internal fun setUserRatingVisibility(visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden block frees its space.
        val binding = binding ?: return

        val visibility = if (visible) View.VISIBLE else View.GONE

        binding.tvYourRatingTitle.visibility = visibility
        binding.ratingViewUser.visibility = visibility
        binding.tvRatingNote.visibility = visibility
        binding.btEditRating.visibility = visibility
    }

    /**
     * Sets current visibility of the rating input block.
     */
    internal fun setRatingInputVisibility(visible: Boolean) {
        val binding = binding ?: return

        val visibility = if (visible) View.VISIBLE else View.GONE

        binding.tvRateTitle.visibility = visibility
        binding.ratingBar.visibility = visibility
        binding.btSendRating.visibility = visibility
    }

    /**
     * Draws the release's cover, text, rating and action states each time the bundle stream emits.
     */
    private fun bindReleaseDetails(bundle: BundleWithProgress) {
        val binding = binding ?: return
        val release = bundle.release
        // A null cover skips the load, leaving whatever the image view showed before.
        release.release.cover?.let { imageLoader.loadCover(binding.ivReleaseCover, it) }
        binding.tvReleaseTitle.text = release.release.title
        binding.tvDescription.text = release.release.description
        // A rating with value 4.2 and a null total formats with 4.2 and 0; a null rating clears
        // the text.
        binding.tvRating.text = release.rating
            ?.let { getString(R.string.release_details_rating, it.value, it.total ?: 0) }
            .orEmpty()
        // The stars show the average rating; with none they keep what they showed before.
        release.rating?.let { binding.root.findViewById<RatingView>(R.id.rating_view).setRating(it.value) }
        // The activated state drives the add/remove toggles wired in initViews.
        binding.actions.btActionWishlist.isActivated = release.isInWishlist == true
        binding.actions.btActionFavorite.isActivated = release.isFavorite == true
        binding.actions.btActionFinish.isActivated = release.isFinished == true
        // Purchase shows only when isPurchasable is exactly true; null hides it like false.
        ViewUtils.setGone(binding.actions.tvPurchase, release.isPurchasable != true)
        ViewUtils.setGone(binding.btPlayReleasePreview, !release.hasPreviewAccess)
        // An e-book is read, not played: Read shows while the user has access or the book is downloaded
        // (the rule of the first commit's ReleaseStateRenderer, which draws another version of this page).
        val isEbook = release.release.type == ReleaseType.E_BOOK
        ViewUtils.setGone(binding.btReleaseAction, isEbook)
        // A non-e-book hides Read and shows the main action; an e-book hides the main action and
        // shows Read only with access or a completed download, so one without both shows neither.
        ViewUtils.setGone(binding.btReadRelease, !isEbook || !(release.hasReleaseAccess || release.downloadStatus == DownloadStatus.COMPLETED))
    }

    private fun bindBookmarksNumber(count: Int) {
        // The count is put into the bookmarks string, and nothing happens without a view.
        binding?.actions?.tvBookmarksCount?.text = getString(R.string.release_details_bookmarks, count)
    }

    /**
     * Each of these binders builds a helper with this fragment and calls it with the emitted
     * value.
     */
    private fun bindActorDetails(sections: List<ReleaseDetailsActorSectionViewData>) = SubmitReleaseList(this)(sections)

    private fun bindSeriesDetails(series: SeriesBundle?) = SubmitReleaseData(this)(series)

    private fun bindMediaInfo(info: ViewInfo?) = UpdateProgressState(this)(info)

    private fun bindActivePlaybackState(isActive: Boolean) {
        // The activated state on the main action follows the playback flag from the view model.
        binding?.btReleaseAction?.isActivated = isActive
    }

    private fun bindDownloadStatus(status: DownloadStatus) = DownloadStatusBinder(this)(status)

    private fun handleErrorEvent(error: ViewError) = showError(error)

    /** The price dialog goes on the tab container's manager. */
    private fun navigateToPurchaseRelease(release: Pair<String, Float>) =
        ReleaseDialogOpener(requireParentFragment() as ReleaseDetailsFragment)(release)

    private fun handleAddedToBookshelf(name: String) {
        // Confirms a successful add with a short snackbar naming the bookshelf.
        showSnackbar(getString(R.string.release_details_added_to_bookshelf, name), Snackbar.LENGTH_SHORT)
    }

    /**
     * The remove and cancel warnings use different helpers but both get the title of the release
     * shown.
     */
    private fun showRemoveDownloadWarningDialog(unit: Unit) = ShowParamsDialogAlt(this)(releaseTitle())

    private fun showCancelDownloadWarningDialog(unit: Unit) = ShowParamsDialog(this)(releaseTitle())

    /** The warnings name the release the page shows. */
    private fun releaseTitle() = viewModel.bundleLiveData.value?.release?.release?.title.orEmpty()

    private fun bindRemoveFromFinishedProgress(isRunning: Boolean) {
        // Disabled while the action runs, so the button takes no taps until it ends.
        binding?.actions?.btActionFinish?.isEnabled = !isRunning
    }

    /** A reviewed release offers editing instead of a new rating. */
    private fun bindHasReview(hasReview: Boolean) {
        // The edit button shows only for a release the user has reviewed.
        binding?.btEditRating?.let { ViewUtils.setVisible(it, hasReview) }
    }

    private fun bindTocAvailabilityStatus(isAvailable: Boolean) {
        // The table-of-contents action shows only when the view model reports one is available.
        binding?.actions?.tvToc?.let { ViewUtils.setVisible(it, isAvailable) }
    }

    /**
     * These wrappers exist so they can be passed as function references to the download view's
     * listeners.
     */
    private fun onDownloadClick() = viewModel.onDownloadClick()

    private fun onRemoveDownloadClick() = viewModel.onRemoveDownloadClick()

    private fun onCancelDownloadClick() = viewModel.onCancelDownloadClick()
}
