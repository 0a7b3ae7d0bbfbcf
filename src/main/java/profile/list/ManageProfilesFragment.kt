/*
 * Shows profiles in a two-column grid whose behaviour depends on two required arguments, the entry
 * point and the screen mode. initViews builds the adapter and wires the toolbar, checkboxes and
 * dismiss button, and observeState then feeds the list, the busy indicator and errors from the
 * view model. Tapping an enabled profile opens its user screen, while tapping a disabled one
 * starts a profile switch on the IO dispatcher, one at a time. Back presses go through a callback
 * that is registered only while the screen is resumed.
 */
package profile.list

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import app.intent.ArgumentDestination
import app.intent.UserScreen
import delegates.autoCleared
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.rensavo.R
import no.rensavo.databinding.FragmentManageProfilesBinding
import no.rensavo.presentation.common.view.setFadeVisible
import presentation.util.applyDefaultInsets
import screens.AddUserProfileScreen
import ui.common.requireArgument
import ui.lifecycle.observe
import app.view.onClick
import app.view.setVisible
import viewbinding.fragmentViewBinding

class ManageProfilesFragment : BaseProfilesFragment() {
    private val viewModel: ManageProfilesViewModel by viewModels()
    private val binding by fragmentViewBinding(FragmentManageProfilesBinding::bind)

    /**
     * Internal so SelectionSync can read it; only this fragment replaces it.
     */
    internal var profilesAdapter: ProfileAdapter by autoCleared()
        private set

    /**
     * Lazy, so the argument is read on first use inside initViews, not while the fragment is
     * constructed.
     */
    private val entryPoint by lazy { requireArgument<EntryPoint>("entry_point") }
    private val screenMode by lazy { requireArgument<ScreenMode>("screen_mode") }

    override fun onResume() {
        super.onResume()

        // Added on resume and removed on pause, so the callback intercepts back presses only while
        // this screen is in the foreground; binding it to viewLifecycleOwner also drops it with
        // the view.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    override fun onPause() {
        super.onPause()

        backPressedCallback.remove()
    }

    override fun initViews() {

        profilesAdapter = ProfileAdapter(
            imageLoader = imageLoader,
            onProfileSelected = { id, enabled ->
                if (enabled) {
                    viewModel.router.navigateTo(
                        ArgumentDestination(
                            screen = UserScreen(userId = id)
                        )
                    )
                } else {
                    // A disabled row starts a switch, so a ticked dismissal box is saved before
                    // switching.
                    binding?.cbProfileSelectorDismissal?.let {
                        if (it.isChecked) {
                            //only if is checked.
                            viewModel.setProfileSelectorDismissal()
                        }
                    }

                    // start switching only if no switch is running yet
                    if (viewModel.switchJob?.isActive != true) {
                        // The job lives on the view model; a null, finished or cancelled job lets
                        // a new switch start, so repeated taps during a running switch are
                        // ignored.
                        viewModel.switchJob = viewModel.viewModelScope.launch(Dispatchers.IO) {
                            viewModel.switchUserProfileCoroutine(id)
                        }
                    }
                }
            },
            onAddClick = {
                viewModel.router.navigateTo(
                    ArgumentDestination(
                        screen = AddUserProfileScreen()
                    )
                )
            }
        ).also {
            // Only SETTINGS entry enables edit mode, and rows are rebound only when the flag
            // actually changes.
            val editMode = entryPoint == EntryPoint.SETTINGS
            if (it.editMode != editMode) {
                it.editMode = editMode
                it.notifyItemRangeChanged(0, it.itemCount, null)
            }
        }
        binding?.apply {
            applyDefaultInsets(root)

            toolbar.apply {
                // Routes toolbar navigation through the dispatcher so it reaches
                // backPressedCallback like a system back press.
                setNavigationOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
                if (entryPoint != EntryPoint.SETTINGS) {
                    // Outside settings the toolbar offers no back arrow; ROOT and LOGIN rely on
                    // the dismiss button instead.
                    navigationIcon = null
                }
                title = getString(
                    when (screenMode) {
                        ScreenMode.SELECT -> R.string.profile_selector_title
                        else -> R.string.manage_profiles_toolbar_title
                    }
                )
            }

            //edit mode
            cbSelectAll.setVisible(screenMode == ScreenMode.SELECT)
            // Select-all also toggles edit mode on every row and the dismissal checkbox, overriding
            // the visibility set from screen mode below.
            cbSelectAll.setOnCheckedChangeListener { _, isChecked ->
                profilesAdapter.editMode = isChecked
                // Rebinds all current rows so each picks up the new editMode.
                profilesAdapter.notifyItemRangeChanged(0, profilesAdapter.itemCount)

                //hide or show dismiss panel
                cbProfileSelectorDismissal.setVisible(isChecked)
            }

            //recyclerview
            rvProfiles.run {
                adapter = profilesAdapter
                layoutManager = GridLayoutManager(context, 2)
            }

            cbProfileSelectorDismissal.setVisible(screenMode == ScreenMode.SELECT)

            //show dismiss button when opened from root or login
            if (entryPoint == EntryPoint.ROOT || entryPoint == EntryPoint.LOGIN) {
                // Leaves the selector with the same dismissal rule as the back press, but returns
                // through navigateBack rather than the router's exit.
                btnProfileSelectorDismiss.apply {
                    setVisible(true)

                    onClick {
                        val checked = cbProfileSelectorDismissal.isChecked
                        if (checked) {
                            viewModel.setProfileSelectorDismissal()
                        }
                        //go back
                        viewModel.navigateBack()
                    }
                }
            }
        }
    }

    override fun observeState() {
        observe(viewModel.userProfiles) { profiles ->
            profilesAdapter.submitList(profiles.profiles, SelectionSync(this@ManageProfilesFragment, profiles))
        }
        // anyBusy fades the progress indicator in and out.
        observe(viewModel.anyBusy) {
            binding?.progressIndicator?.setFadeVisible(it)
        }
        observe(viewModel.resultData, ::showError)
    }

    // dismisses the profile selector if requested, then navigates back
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {

            //only if is checked.
            binding?.cbProfileSelectorDismissal?.let {
                if (it.isChecked) {
                    viewModel.setProfileSelectorDismissal()
                }
            }

            // Exits through the router, unlike the dismiss button, which calls navigateBack.
            viewModel.router.exit()
        }
    }

    companion object

}
