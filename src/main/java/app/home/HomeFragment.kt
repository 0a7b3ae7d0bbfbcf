/*
 * Hosts the home screen: a bottom navigation bar, a sliding full-screen player and a reader panel
 * for the active release. While the fragment is resumed, a sub-navigation navigator built in
 * onViewCreated is attached to the shared navigator holder, and it is removed again on pause.
 * Start-up work runs through the view model's scope: a guarded fetch of last progresses on start,
 * a one-time initialisation keyed by a saved-state flag, and observation of the active release.
 * View model streams then drive the UI. They switch the visible panel by release type, keep the
 * bottom-nav selection in step with the active container, toggle the wishlist item and show access
 * dialogs.
 */
package app.home

import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.config.FeatureFlags
import app.media.model.ReleaseType
import app.media.model.ReleaseTypeGroups
import app.navigation3.NavigatorHolder
import app.navigation3.SubNavContainerNavigator
import app.player.PlayerFragmentFactory
import app.host.ErrorViewHolder
import presentation.util.applyDefaultInsets
import ui.lifecycle.observe
import app.view.fadeIn
import app.view.hide
import app.view.setOnDebouncedClickListener
import bottomnav.BottomNavigationListener
import playback.PlayingStateFlow
import viewbinding.fragmentViewBinding
import com.google.android.material.navigation.NavigationBarView
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import no.rensavo.R
import app.media.model.ReleaseBundle
import no.rensavo.databinding.FragmentHomeBinding
import app.dialog.ActionDialogFragment
import no.rensavo.presentation.common.error.ViewError
import no.rensavo.presentation.player.FullScreenPlayerFragment
import sdk.logging.logDebug
import sdk.logging.logVerbose
import sdk.logging.logWarn
import ui.common.showOfflineAccessErrorDialog
import ui.common.showOnlineAccessErrorDialog
import ui.common.showStreamOnlyOnWifiDialog

/**
 * Home screen hosting the bottom navigation, the sliding player and the active release panels.
 */
class HomeFragment : BaseHomeFragment(), ErrorViewHolder {
    /**
     * Every use goes through ?., so each UI update does nothing when the binding is null.
     */
    private val binding by fragmentViewBinding(FragmentHomeBinding::bind)
    internal val viewModel by viewModels<HomeViewModel>()

    @Inject
    internal lateinit var navigatorHolder: NavigatorHolder

    @Inject
    internal lateinit var featureRouter: FeatureFlags

    /**
     * Each create call returns a new FullScreenPlayerFragment, so every run of initViews replaces
     * the player container with a fresh instance.
     */
    private val fullScreenPlayerFactory = object : PlayerFragmentFactory() {
        fun create(): FullScreenPlayerFragment = FullScreenPlayerFragment()
    }

    override fun onPause() {
        // The navigator is removed here and set again in onResume, so it is registered only
        // between those two callbacks.
        navigatorHolder.navigation.getNavigatorHolder().removeNavigator()
        navigatorHolder.logDebug { "Navigator removed" }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The navigator is null until onViewCreated stores one; in that case nothing is attached,
        // but the log line still runs.
        navigatorHolder.navigator?.let {
            navigatorHolder.navigation.getNavigatorHolder().setNavigator(it)
        }
        navigatorHolder.logDebug { "Navigator attached" }
    }

    override fun onStart() {
        super.onStart()
        val model = viewModel
        val job = model.lastProgressesJob
        // The job is kept in the view model, so a fetch that is still active is reused rather than
        // relaunched. A second onStart during a running fetch launches nothing.
        if (job == null || !job.isActive) {
            model.lastProgressesJob = model.viewModelScope.launch(Dispatchers.IO) {
                model.fetchLastProgresses(this)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()
        // Each view creation builds a navigator bound to the current activity and
        // childFragmentManager and overwrites the one in the holder.
        val navigator = SubNavContainerNavigator(requireActivity(), childFragmentManager)
        navigatorHolder.navigator = navigator

        val model = viewModel
        val state = model.savedState
        // Initial setup runs only once per saved state
        if (!(state.get<Boolean>("home_initialized") ?: false)) {
            model.navContainerStateDispatcher.reset()
            // The flag is written before initHome is launched, so a repeated onViewCreated sees it
            // even if the coroutine has not run yet.
            state["home_initialized"] = true
            model.viewModelScope.launch(Dispatchers.Main) {
                initHome(model)
            }
        }
        // Unlike the block above, this launch is not guarded and runs on every view creation.
        model.viewModelScope.launch(Dispatchers.IO) {
            model.observeActiveRelease()
        }
    }

    private fun registerResultListeners() {
        setFragmentResultListener("stream_only_on_wifi_dialog") { _, result ->
            val action = result.get("button_action") as ActionDialogFragment.ButtonAction
            action.ifPositive(BundleResultHandler(this))
        }
    }

    override fun initViews() {
        binding?.run {
            // When the flag is on, labels are always shown and the icon size is taken from the
            // dp_24 dimension.
            if (featureRouter.labeledBottomNavigation) {
                bottomnav.labelVisibilityMode = NavigationBarView.LABEL_VISIBILITY_LABELED
                bottomnav.itemIconSize = resources.getDimensionPixelSize(
                    R.dimen.dp_24
                )
            }
        }

        binding?.run {
            (bottomnav.menu as MenuBuilder).setCallback(
                BottomNavigationListener(
                    bottomnav,
                    TabSelectedListener(this@HomeFragment),
                    TabReselectedListener(this@HomeFragment)
                )
            )
            applyDefaultInsets(root)
            val slidingPlayerLayout = slidingPlayer
            slidingPlayerLayout.setBottomBar(bottomnav)

            // registerWithController is deferred to runOnCommit, so the layout registers only
            // after the transaction that adds the player has been committed.
            val fragment = fullScreenPlayerFactory.create()
            slidingPlayerLayout.controller = fragment
            childFragmentManager.beginTransaction()
                .replace(slidingPlayerLayout.containerId, fragment, "FullscreenPlayer")
                .runOnCommit { slidingPlayerLayout.registerWithController() }
                .commit()

            releasePanel.setOnActionClickListener(ConfirmStreamClickListener(this@HomeFragment))
            // A throttled action click is forwarded to the panel's own click listener, which
            // bindReleasePanel sets to a debounced ReleaseClickHandler.
            readerReleasePanel.setOnActionThrottledClickListener {
                readerReleasePanel.performClick()
            }
        }
    }

    override fun snackbarView(): View? = view

    /**
     * Returns the space holder while a release panel reserves room, otherwise the bottom nav, and
     * null when there is no binding.
     */
    override fun anchorView(): View? {
        val holder = this@HomeFragment.binding
        return if (holder?.activeReleasePanelSpaceHolder?.visibility == View.VISIBLE) {
            holder.activeReleasePanelSpaceHolder
        } else {
            holder?.bottomnav
        }
    }

    override fun observeState() {
        // A non-null user id closes the player and finishes the release.
        observe(viewModel.userIdLiveData, ::handleFinishReleaseAction)
        observe(
            PlayingStateFlow(viewModel.playbackController.playbackState())
                .asLiveData(Dispatchers.IO),
            ::bindPlaybackActiveState
        )
        observe(viewModel.navState, ::bindReleasePanel)
        observe(viewModel.postponedActionState, ::bindWishlistEnabledStatus)
        observe(
            viewModel.navContainerStateDispatcher.activeContainer().asLiveData(Dispatchers.IO),
            ::handleActiveContainer
        )
        observe(viewModel.resultData, ::handleErrorEvent)
        observe(viewModel.pauseEvent) { showOfflineAccessErrorDialog() }
        observe(viewModel.toggleEvent) { showOnlineAccessErrorDialog() }
        observe(viewModel.playEvent) { showStreamOnlyOnWifiDialog() }
    }

    /**
     * The id is assigned only when it differs, so an item that is already selected is not selected
     * again.
     */
    private fun selectNavItem(@IdRes id: Int) {
        binding?.bottomnav?.let { bottomnav ->
            if (bottomnav.selectedItemId != id)
                bottomnav.selectedItemId = id
        }
    }

    private fun handleFinishReleaseAction(userId: String?) {
        if (userId != null) {
            binding?.slidingPlayer?.animateClose()
            val model = viewModel
            // Passing a fresh SupervisorJob makes it the coroutine's parent instead of
            // viewModelScope's job, so cancelling that scope does not cancel finishRelease.
            model.viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
                model.finishRelease(this, userId)
            }
        }
    }

    private infix fun bindPlaybackActiveState(isPlaybackActive: Boolean) {
        binding?.releasePanel?.setActionActivated(isPlaybackActive)
    }

    private infix fun bindReleasePanel(releaseBundle: ReleaseBundle?) {
        val release = releaseBundle?.release
        val type = release?.type
        // Playback types show the sliding player, E_BOOK shows the reader panel, and anything else
        // hides all panels. A null bundle gives a null type and lands in the last case.
        when {
            type in ReleaseTypeGroups.playbackTypes -> {
                binding?.releasePanel?.run {
                    loadCover(imageLoader, release?.cover.orEmpty())
                    releaseTitle = release?.title
                }
                binding?.run {
                    // The fade-in runs only when the player is GONE, so repeated emissions just
                    // refresh the cover and title.
                    if (slidingPlayer.visibility == View.GONE) {
                        activeReleasePanelSpaceHolder.fadeIn()
                        slidingPlayer.fadeIn()
                    }
                    readerReleasePanel.hide()
                }
            }
            type == ReleaseType.E_BOOK -> {
                binding?.readerReleasePanel?.run {
                    // A type of E_BOOK implies that release is non-null here.
                    loadCover(imageLoader, release!!.cover.orEmpty())
                    releaseTitle = release.title
                    // The click handler is replaced on every emission, so it always holds the
                    // latest bundle.
                    setOnDebouncedClickListener(ReleaseClickHandler(this@HomeFragment, releaseBundle!!))
                }
                binding?.run {
                    if (readerReleasePanel.visibility == View.GONE) {
                        activeReleasePanelSpaceHolder.fadeIn()
                        readerReleasePanel.fadeIn()
                    }
                    // Switching to an e-book closes the player first and then hides it.
                    if (slidingPlayer.visibility == View.VISIBLE) {
                        slidingPlayer.close()
                        slidingPlayer.hide()
                    }
                }
            }
            else -> {
                binding?.run {
                    activeReleasePanelSpaceHolder.hide()
                    slidingPlayer.close()
                    slidingPlayer.hide()
                    readerReleasePanel.hide()
                }
            }
        }
    }

    private infix fun bindWishlistEnabledStatus(enabled: Boolean) {
        // The wishlist item is shown or hidden with postponedActionState; there is no change when
        // the binding or the item is absent.
        binding?.bottomnav
                ?.menu
                ?.findItem(R.id.navigation_wishlist)?.isVisible = enabled
    }

    /**
     * Container names map to nav ids; for example "My Books" selects navigation_music. A null name
     * only logs, and any other name logs a warning.
     */
    private infix fun handleActiveContainer(container: String?) {
        logVerbose { "handleActiveContainer: $container" }
        if (container == null) {
            logVerbose { "Nav stack reset" }
        } else if (container == "Browse") {
            selectNavItem(R.id.navigation_browse)
        } else if (container == "Search") {
            selectNavItem(R.id.navigation_search)
        } else if (container == "My Books") {
            selectNavItem(R.id.navigation_music)
        } else {
            logWarn { "Unknown sub nav name: $container" }
        }
    }

    /**
     * Every ViewError is forwarded unchanged to showError.
     */
    private infix fun handleErrorEvent(errorEvent: ViewError) {
        showError(errorEvent)
    }

    companion object
}
