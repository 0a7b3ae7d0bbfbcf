/*
 * Hosts the browse screen. It builds a section adapter that shares a position store with this
 * fragment, and that store's scroll offsets are saved to and restored from the instance state
 * Bundle. It then collects the view model's flows to fill the list, toggle the progress indicator,
 * show errors, bind the featured user's avatar and greeting, and open a migration warning dialog.
 * The dialog's answer comes back through a result listener registered in onCreate under the same
 * tag, and it marks the warning consumed. Content is fetched only when the title flow emits
 * "Browse".
 */
package app.browse

import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.viewModels
import app.config.FeatureRouter
import app.imageload.DateFormatter
import app.intent.RequestFactory
import app.navigation.FragmentNavigator
import app.recycler.PositionOffsetStore
import delegates.autoCleared
import app.util.flow.FlowObserver
import app.view.hide
import app.view.setOnClick
import app.view.show
import ui.common.withArguments
import no.rensavo.R
import ui.binding.FragmentBrowseBinding
import app.dialog.ActionDialogFragment
import app.dialog.ActionDialogParams
import no.rensavo.presentation.common.view.setFadeVisible
import viewbinding.fragmentViewBinding

class BrowseFragment : BaseBrowseFragment() {

    private val binding by fragmentViewBinding(FragmentBrowseBinding::bind)
    private val viewModel: BrowseViewModel by viewModels()
    private var browseAdapter: BrowseContentAdapter by autoCleared()
    private var titleProvider: BrowseTitleProvider by autoCleared()
    lateinit var featureRouter: FeatureRouter
    lateinit var positionHandler: PositionOffsetStore
    lateinit var dateTimeFormatter: DateFormatter

    override fun onViewStateRestored(inState: Bundle?) {
        super.onViewStateRestored(inState)
        // Runs after super so the base fragment's view state is restored before the stored offsets
        // are put back.
        positionHandler.restoreState(inState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        positionHandler.saveState(outState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate rather than with the view, so a dialog result can still reach a
        // recreated fragment.
        registerResultListeners()
    }

    private fun registerResultListeners() {
        // The key matches the tag used when the dialog is shown, which pairs this listener with
        // that dialog.
        FragmentNavigator.setResultListener(this, MIGRATION_WARNING_DIALOG) { _, result ->
            val buttonAction =
                result.getParcelable<Parcelable>("button_action") as ActionDialogFragment.ButtonAction
            // Both a positive press and a Cancel action mark the warning consumed. Other button
            // actions leave it pending.
            buttonAction.ifPositive {
                viewModel.markWarningAsConsumed()
            }
            if (buttonAction is ActionDialogFragment.ButtonAction.Cancel) {
                viewModel.markWarningAsConsumed()
            }
        }
    }


    override fun initViews() {
        requireContext().also { context ->
            titleProvider = BrowseTitleProvider(context, featureRouter)
            browseAdapter = BrowseContentAdapter(
                dateTimeFormatter,
                imageLoader,
                positionHandler,
                featureRouter.releaseTypeOverlayEnabled,
                onItemClick = viewModel::navigateToItem,
                onSectionClick = viewModel::navigateToItem,
            )
        }

        binding?.apply {
            profileAvatar.setOnClick {
                viewModel.router.navigateTo(
                    RequestFactory.profileRequest(),
                )
            }
            // Null gives the greeting without a name until the featured flow supplies a user.
            title.setText(titleProvider.getGreeting(null))
            recyclerView.apply {
                // With no item animator, lists passed through submitList swap rows without change
                // animations.
                itemAnimator = null
                adapter = browseAdapter
            }
        }
    }

    override fun observeState() {
        FlowObserver.observe(this, viewModel.browseContent) { sectionData ->
            browseAdapter.submitList(sectionData.sections)
        }
        FlowObserver.observe(this, viewModel.isLoading) { isLoading ->
            binding?.progressIndicator?.setFadeVisible(isLoading)
        }
        FlowObserver.observe(this, viewModel.resultData) { result ->
            showError(result)
        }
        FlowObserver.observe(this, viewModel.featured) { featuredUser ->
            binding?.apply {
                if (featuredUser != null) {
                    profileAvatar.show()
                    // The user's background value serves as the placeholder while the avatar image
                    // loads or when it is absent.
                    profileAvatar.bindAvatar(
                        imageLoader = imageLoader,
                        imagePayload = featuredUser.avatar?.image,
                        userName = featuredUser.username,
                        avatarPlaceholderDrawableRes = featuredUser.background,
                    )
                } else {
                    profileAvatar.hide()
                }
                // This runs on each emission, so the greeting drops the name again once the
                // featured user becomes null.
                title.setText(titleProvider.getGreeting(featuredUser?.username))
            }
        }
        FlowObserver.observe(this, viewModel.migrationWarningEvent) {
            val context = requireContext()
            val params = ActionDialogParams(
                tag = MIGRATION_WARNING_DIALOG,
                title = context.getString(R.string.migration_warning_title),
                message = context.getString(R.string.migration_warning_body),
                positiveButtonText = context.getText(R.string.close_dialog),
                isCancelable = false,
            )
            val dialog = ActionDialogFragment()
            dialog.withArguments("params" to params)
            // The dialog is shown on the parent fragment manager under the same tag that the
            // result listener uses.
            dialog.show(parentFragmentManager, MIGRATION_WARNING_DIALOG)
        }

        FlowObserver.observe(this, viewModel.title) { title ->
            if (title == "Browse") {
                // The fetch is handed to launchIfNotActive together with navigationEvents, and
                // only a "Browse" title triggers it.
                viewModel.launchIfNotActive(viewModel.navigationEvents) {
                    viewModel.fetchBrowseContent()
                }
            }
        }
    }

    companion object {
        val TAG: String = BrowseFragment::class.java.name
        private const val MIGRATION_WARNING_DIALOG = "migration_warning_dialog"
    }
}
