package release.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.bookshelf.add.AddToBookshelfAction
import app.bookshelf.add.AddToBookshelfDialog
import app.bookshelf.add.SeriesReleaseSectionAdapter
import app.config.FeatureRouter
import app.crashlytics.nativebridge.ViewUtils
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import delegates.autoCleared
import app.fragment.withArguments
import app.imageload.DateFormatter
import app.recycler.PositionHandler
import app.recycler.VerticalSpacingDecoration
import contextutils.getBooleanRes
import contextutils.screenHeight
import contextutils.screenWidth
import javax.inject.Inject
import navigation.Navigator
import no.rensavo.R
import time.TimeFormatter
import ui.binding.FragmentReleaseDetailsBinding
import ui.common.requireArgument
import ui.common.showEntityNotFoundDialog
import ui.common.showLoginDialog
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showWifiOnlyDialog
import ui.lifecycle.observe
import viewbinding.viewBinding

/**
 * A fragment representing release's details (primary screen).
 */
class ReleaseDetailsFragment2 : BaseFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var featureRouter: FeatureRouter

    @Inject
    lateinit var positionHandler: PositionHandler

    @Inject
    lateinit var defaultTimeFormatter: TimeFormatter

    /**
     * Fails on first use if the "release_id" argument is absent or is not a String.
     */
    private val releaseId: String by lazy { requireArgument("release_id") as String }

    /**
     * The tag returned by getReleaseTag is the release id itself.
     */
    private val releaseTag: String by lazy { releaseId }

    private val viewModel: ReleaseDetailsViewModel by viewModels()

    private val binding: FragmentReleaseDetailsBinding? by viewBinding(
            FragmentReleaseDetailsBinding::bind)

    /**
     * Lazy because releaseId reads the fragment arguments, which must not be touched before they
     * are attached; every key below follows the same rule.
     */
    private val meteredDownloadKey by lazy { buildRequestKey("metered_download") }

    private val cancelDownloadKey by lazy { buildRequestKey("cancel_download") }

    private val removeDownloadKey by lazy { buildRequestKey("remove_download") }

    private val removeFromFinishedKey by lazy { buildRequestKey("remove_from_finished") }

    private val streamOnlyOnWifiKey by lazy { buildRequestKey("stream_only_on_wifi") }

    private val releaseNotFoundKey by lazy { buildRequestKey("release_not_found") }

    private val loginKey by lazy { buildRequestKey("login") }

    private val addToBookshelfKey by lazy { buildRequestKey("add_to_bookshelf") }

    private val openFallbackAppKey by lazy { buildRequestKey("open_fallback_app") }

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    private var actorAdapter: ReleaseDetailsActorAdapter by autoCleared()

    private var seriesAdapter: SeriesReleaseSectionAdapter by autoCleared()

    /**
     * Request keys take the form "<operation>-<releaseId>", e.g. "login-42" for release "42".
     * Results are exchanged through the parent fragment manager, so the suffix keeps a dialog
     * opened for one release from reaching another instance of this screen showing a different
     * release.
     */
    private fun buildRequestKey(operation: String) = "$operation-$releaseId"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The bundle is null on first creation; the same handler writes its state in
        // onSaveInstanceState.
        positionHandler.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        positionHandler.onSaveInstanceState(outState)
    }

    override fun getReleaseTag(): Any {
        return releaseTag
    }

    override fun registerResultListeners() {
        // Each confirmation listener acts only on the positive button; negative or dismissed
        // results are ignored. The cast throws if a result arrives without "button_action".
        setFragmentResultListener(removeFromFinishedKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onRemoveFromFinished() }
        }
        setFragmentResultListener(loginKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onLogin() }
        }
        setFragmentResultListener(meteredDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onMeteredDownload() }
        }
        setFragmentResultListener(cancelDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onCancelDownload() }
        }
        setFragmentResultListener(removeDownloadKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onRemoveDownload() }
        }
        // getParcelable can return null; null and any other action type fall into the empty branch
        // and change nothing.
        setFragmentResultListener(addToBookshelfKey) { _, result ->
            when (val action = result.getParcelable<AddToBookshelfAction>("result")) {
                is AddToBookshelfAction.AddToNewBookshelf -> viewModel.onCreateBookshelf(action.bookshelfName)
                is AddToBookshelfAction.AddToExistingBookshelf -> viewModel.onAddToBookshelf(action.bookshelfId)
                else -> { /* intentionally left blank */ }
            }
        }
        setFragmentResultListener(streamOnlyOnWifiKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onWifiOnlyAccepted() }
        }
        setFragmentResultListener(releaseNotFoundKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.onReleaseNotFoundAccepted() }
        }
        setFragmentResultListener(openFallbackAppKey) { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.Action
            action.onPositive { viewModel.sendOpenFallbackApp() }
        }
    }

    override fun setUpViews() {
        // Media info and the add-to-bookshelf action are not shown together.
        if (featureRouter.isMediaInfoVisible) {
            binding?.actions?.tvAddToBookshelf?.let { ViewUtils.setGone(it, true) }
        }

        // Both adapters are built and stored before the binding check below, so they exist even
        // when the view is gone. Their click callbacks ignore the view type and all go through
        // handleReleaseClick.
        val actorsRenderer = ReleaseDetailsActorAdapter(
                imageLoader = imageLoader,
                positionHandler = positionHandler,
                shouldFallbackToInitials = featureRouter.hasRoundedAvatars,
                onReleaseClick = { releaseId, viewType ->
                    handleReleaseClick(releaseId)
                },
                onActorClick = viewModel::navigateToActorDetails,
                onJobTitleClick = viewModel::navigateToActors,
                dateFormatter = dateTimeFormatter
        )
        actorAdapter = actorsRenderer

        val seriesRenderer = SeriesReleaseSectionAdapter(
                imageLoader = imageLoader,
                positionHandler = positionHandler,
                shouldFallbackToInitials = featureRouter.hasRoundedAvatars,
                onReleaseClick = { releaseId, viewType ->
                    handleReleaseClick(releaseId)
                },
                onSeriesClick = viewModel::navigateToSeriesDetails,
                dateFormatter = dateTimeFormatter
        )
        seriesAdapter = seriesRenderer

        // Without a view there is nothing left to wire up.
        val binding = this.binding ?: return

        binding.btReleaseAction.setOnClickListener(ReleaseActionClickListener(this))

        binding.btReadRelease.run {
            ViewUtils.setOnClick(this) {
                viewModel.sendOpenPreview()
            }
        }

        // The positive choice is returned on openFallbackAppKey and ends in sendOpenFallbackApp.
        binding.btOpenExternalApp.run {
            ViewUtils.setOnClick(this) {
                ActionDialogFragment.Builder(requireContext()).apply {
                    setTitle(R.string.info_dialog_title)
                    setMessage(R.string.no_player_found_dialog_text)
                    setPositiveText(R.string.no_player_found_dialog_open_button)
                    setNegativeText(R.string.generic_cancel)
                }.show(this@ReleaseDetailsFragment2.parentFragmentManager, openFallbackAppKey)
            }
        }

        // Throws with a cast-style message rather than continuing with no params to size.
        var layoutParams = binding.ivReleaseCover.layoutParams
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")

        val context = requireContext()

        val isLandscaped = context.getBooleanRes(R.bool.smartphone_landscape)
        // Landscape sizes the cover from the screen height, portrait from the width; e.g. a 1080
        // px wide portrait screen gives 1080 * 0.74 = 799.2, truncated to 799 px.
        val screenCoverSize = if (isLandscaped) context.screenHeight * 0.33
        else context.screenWidth * 0.74

        layoutParams.height = screenCoverSize.toInt()
        // The cover is kept square: width always copies the computed height.
        layoutParams.width = layoutParams.height

        // Reassigning the params makes the view request a new layout with the new size.
        binding.ivReleaseCover.layoutParams = layoutParams

        binding.ratingAction.setOnClickListener(RatingActionClickListener(this, 0))

        val actions = binding.actions

        actions.tvPurchase.run {
            ViewUtils.setOnClick(this) {
                viewModel.purchaseRelease()
            }
        }
        // The activated state decides whether a click adds or removes, so the bound state must
        // match the wishlist membership.
        actions.btActionWishlist.run {
            ViewUtils.setOnClick(this) { view ->
                if (view.isActivated) viewModel.removeFromWishlist() else viewModel.addToWishlist()
            }
        }
        // Same toggle rule as the wishlist button, driven by the favorite state.
        actions.btActionFavorite.run {
            ViewUtils.setOnClick(this) { view ->
                if (view.isActivated) viewModel.removeFromFavorites() else viewModel.addToFavorites()
            }
        }
        // When already finished, removal first needs confirmation; the dialog answers on
        // removeFromFinishedKey and the positive choice reaches onRemoveFromFinished in
        // registerResultListeners.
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
                    dialog.withArguments("params" to params)

                    // The request key doubles as the fragment tag.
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

        val ratingBarController = RatingBarEnabler(binding)

        binding.ratingBar.setOnRatingChangeListener(ratingBarController)

        binding.btSendRating.run {
            ViewUtils.setOnClick(this) {
                // The rating sent is whatever the bar shows at the moment of the click.
                viewModel.showSendRatingConfirmation(binding.ratingBar.count)
            }
        }

        binding.btEditRating.run {
            ViewUtils.setOnClick(this) {
                viewModel.editRate()
            }
        }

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

        // Series section first, then actors; no item animations run when either section changes.
        binding.recyclerView.run {

            itemAnimator = null

            adapter = ConcatAdapter(
                    seriesAdapter,
                    actorAdapter
            )
            addItemDecoration(VerticalSpacingDecoration(requireContext(), R.dimen.section_spacing, true))
        }
    }

    override fun observeViewModel() {

        viewModel.run {
            observe(this@ReleaseDetailsFragment2, bundleLiveData, ::bindReleaseDetails)
            observe(this@ReleaseDetailsFragment2, readCountLiveData, ::bindBookmarksNumber)
            observe(this@ReleaseDetailsFragment2, actorLiveData, ::bindActorDetails)
            observe(this@ReleaseDetailsFragment2, authorNamesLiveData, ::bindActorsTitle)
            observe(this@ReleaseDetailsFragment2, seriesLiveData, ::bindSeriesDetails)
            observe(this@ReleaseDetailsFragment2, userRatingLiveData, ::bindUserRating)
            observe(this@ReleaseDetailsFragment2, mediaInfoLiveData, ::bindMediaInfo)
            observe(this@ReleaseDetailsFragment2, playbackStateLiveData, ::bindActivePlaybackState)
            observe(this@ReleaseDetailsFragment2, progressLiveData, ::bindDownloadProgress)
            observe(this@ReleaseDetailsFragment2, downloadStatusLiveData, ::bindDownloadStatus)
            observe(this@ReleaseDetailsFragment2, errorLiveData, ::handleErrorEvent)
            // Accepting the not-found dialog reports back on releaseNotFoundKey to
            // onReleaseNotFoundAccepted.
            observe(this@ReleaseDetailsFragment2, actorSectionLiveData) { error ->
                showEntityNotFoundDialog(error, releaseNotFoundKey)
            }
            observe(this@ReleaseDetailsFragment2, purchaseLiveData, ::navigateToPurchaseRelease)
            observe(this@ReleaseDetailsFragment2, shelfLiveData, ::handleAddedToBookshelf)
            // The dialog gets addToBookshelfKey as its tag so that its result reaches the listener
            // registered for that key.
            observe(this@ReleaseDetailsFragment2, sharingLiveData) {
                val dialog = AddToBookshelfDialog()
                dialog.withArguments("tag" to addToBookshelfKey)
                dialog.show(this@ReleaseDetailsFragment2.parentFragmentManager, addToBookshelfKey)
            }
            // The positive answer is delivered on meteredDownloadKey and triggers
            // onMeteredDownload.
            observe(this@ReleaseDetailsFragment2, bookmarkLiveData) {
                ActionDialogFragment.Builder(requireContext()).apply {
                    setTitle(R.string.info_dialog_title)
                    setMessage(R.string.metered_download_dialog_text)
                    setPositiveText(R.string.dialog_ok)
                    setNegativeText(R.string.cancel)
                }.show(this@ReleaseDetailsFragment2.parentFragmentManager, meteredDownloadKey)
            }
            observe(this@ReleaseDetailsFragment2, removeDownloadLiveData, ::showRemoveDownloadWarningDialog)
            observe(this@ReleaseDetailsFragment2, cancelDownloadLiveData, ::showCancelDownloadWarningDialog)
            observe(this@ReleaseDetailsFragment2, offlineAccessErrorLiveData) {
                showOfflineAccessErrorDialog()
            }
            observe(this@ReleaseDetailsFragment2, onlineAccessErrorLiveData) {
                showOnlineAccessErrorDialog()
            }
            observe(this@ReleaseDetailsFragment2, loginLiveData) {
                showLoginDialog(loginKey)
            }
            observe(this@ReleaseDetailsFragment2, removeFromFinishedLiveData, ::bindRemoveFromFinishedProgress)
            observe(this@ReleaseDetailsFragment2, dataLoadingLiveData, ::bindDataLoadingProgress)
            observe(this@ReleaseDetailsFragment2, hasReviewLiveData, ::bindHasReview)
            // The playback item type rides along in the dialog bundle under "playback_item_type".
            observe(this@ReleaseDetailsFragment2, playbackItemLiveData) { playbackItemType ->
                showWifiOnlyDialog(streamOnlyOnWifiKey, bundleOf("playback_item_type" to playbackItemType))
            }
            observe(this@ReleaseDetailsFragment2, tocAvailabilityLiveData, ::bindTocAvailabilityStatus)
        }
    }

    /**
     * Opens the clicked release, or scrolls to the top when it is the one already shown.
     */
    private fun handleReleaseClick(releaseId: String) {
        // The parameter shadows the property; this compares the clicked release with the one this
        // screen shows.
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
    private fun setUserRatingVisibility(visible: Boolean) {
        // Does nothing once the view has been destroyed.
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
    private fun setRatingInputVisibility(visible: Boolean) {
        // Does nothing once the view has been destroyed.
        val binding = binding ?: return

        val visibility = if (visible) View.VISIBLE else View.GONE

        binding.tvRateTitle.visibility = visibility
        binding.ratingBar.visibility = visibility
        binding.btSendRating.visibility = visibility
    }
}
