/*
 * Runs the settings screen: initViews wires switches, buttons and dialogs to listener classes and
 * the view model, observeState pushes view-model live values into the views, and onResume
 * refreshes the app-language label. Each confirmation dialog is shown under a string tag, and its
 * answer comes back through the fragment result listener registered under the same tag in
 * setupResultListeners. A tag changed in one place must therefore be changed in the other. Every
 * binding step reads the view binding as nullable and does nothing when it is absent.
 */
package app.settings

import android.app.LocaleConfig
import android.os.Build
import android.text.format.Formatter
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.ConcatAdapter
import contextutils.getBooleanRes
import contextutils.withLocale as localizedContext
import ui.binding.SettingsBinding
import delegates.autoCleared
import app.dialog.ActionDialogFragment.ButtonAction as Action
import app.dialog.ActionDialogFragment.ActionDialogBuilder
import ui.lifecycle.observe
import presentation.util.applyDefaultInsets
import kotlin.math.roundToInt
import app.media.model.NightMode
import app.navigation.FragmentNavigator
import profile.list.EntryPoint
import profile.list.ScreenMode
import no.rensavo.R
import no.rensavo.presentation.common.view.setFadeVisible
import app.profiles.ProfileAdapter
import app.profiles.ProfileListAdapter
import app.profiles.ProfileViewData
import app.profiles.ProfilesViewData
import app.intent.RequestFactory
import viewbinding.fragmentViewBinding
import app.view.setOnClick as clicks
import app.view.show as makeVisible
import app.view.setVisible as setVisibility

class SettingsFragment : SettingsBaseFragment() {

    companion object

    val viewModel by viewModels<SettingsViewModel>()
    val binding by fragmentViewBinding(SettingsBinding::bind)
    /**
     * Created in initViews with the handler that switches profiles through the view model;
     * bindUserProfiles submits non-empty profile lists to it.
     */
    private var profilesAdapter by autoCleared<ProfileAdapter>()
    /**
     * Created in initViews but not added to the ConcatAdapter there. It is internal, so classes in
     * this module that receive the fragment, such as ProfilesDataRunnable, can reach it.
     */
    internal var addProfileAdapter by autoCleared<ProfileListAdapter>()
    /**
     * Starts out wrapping only profilesAdapter and is set as the profiles RecyclerView's adapter.
     */
    internal var profilesConcatAdapter by autoCleared<ConcatAdapter>()

    override fun onResume() {
        super.onResume()
        // The app locales are read only where the picker can exist, which needs the API 33
        // locale config. Refreshing in onResume picks up a language chosen on the languages screen
        // after returning.
        if (Build.VERSION.SDK_INT >= 33) {
            binding?.apply {
                // The container is made visible only in initViews, on API 33+ with more than one
                // supported locale, so the lookup is skipped everywhere else.
                if (containerAppLanguage.isVisible) {
                    val context = requireContext()
                    val localeList = AppCompatDelegate.getApplicationLocales()
                    // An empty list means no per-app language is set, so the system-default label
                    // is shown. Otherwise the first locale's display language is shown.
                    appLanguage.text = if (localeList.isEmpty) {
                        context.getString(R.string.app_language_system_default)
                    } else {
                        localeList.get(0)?.displayLanguage
                    }
                }
            }
        }
    }

    override fun initViews() {
        // Listeners are registered before any dialog can be opened, so each dialog tag used below
        // already has a receiver for its result.
        setupResultListeners()
        val imageLoader = imageLoader
        val viewModel = viewModel
        // Both handlers get the view model, so clicks on a profile or on the add entry act through
        // it.
        profilesAdapter = ProfileAdapter(imageLoader, SwitchUserProfileHandler(viewModel))
        addProfileAdapter = ProfileListAdapter(NavigateToAddUserProfileHandler(viewModel))
        profilesConcatAdapter = ConcatAdapter(profilesAdapter)
        binding?.apply {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }
            // Each toggle listener gets the fragment rather than the view model.
            switchOfflineMode.setOnCheckedChangeListener(OfflineModeToggleListener(this@SettingsFragment))
            switchStreamOnWifi.setOnCheckedChangeListener(StreamOnWifiToggleListener(this@SettingsFragment))
            switchDownloadOnWifi.setOnCheckedChangeListener(DownloadOnWifiToggleListener(this@SettingsFragment))
            // The theme dialog answers under its TAG with an "app_theme" value, handled in
            // setupResultListeners.
            layoutAppTheme.clicks {
                AppThemeSelectionDialog().show(parentFragmentManager, AppThemeSelectionDialog.TAG)
            }
            // The tag passed to show is also the result key read in setupResultListeners, which
            // decides what a positive answer does.
            btDeleteFinished.clicks {
                ActionDialogBuilder(requireContext()).apply {
                    setTitle(R.string.dlg_title_confirmation)
                    setMessage(R.string.dlg_msg_delete_finished_downloads)
                    setPositiveText(R.string.dlg_btn_positive_delete)
                    setNegativeText(R.string.global_btn_cancel)
                }.show(parentFragmentManager, "delete_finished_downloads")
            }
            btDeleteAll.clicks {
                ActionDialogBuilder(requireContext()).apply {
                    setTitle(R.string.dlg_title_confirmation)
                    setMessage(R.string.dlg_msg_delete_all_downloads)
                    setPositiveText(R.string.dlg_btn_positive_delete)
                    setNegativeText(R.string.global_btn_cancel)
                }.show(parentFragmentManager, "delete_all_downloads")
            }
            btReportProblem.clicks {
                // The coroutine runs in the view model's scope and passes its own scope to
                // reportProblem, so the work is not tied to this view.
                viewModel.viewModelScope.launch { viewModel.reportProblem(this) }
            }
            btLogout.clicks {
                showLogoutDialog()
            }
            btManageUserProfiles.clicks {
                viewModel.router.navigate(
                    RequestFactory.entryPoint(
                        EntryPoint.SETTINGS,
                        ScreenMode.MANAGE,
                    )
                )
            }
            version.text = getString(R.string.settings_item_version, "1.3.0")
            applyDefaultInsets(rootContainer)
            rvUserProfiles.adapter = profilesConcatAdapter
            // The help section stays in its layout state unless the release boolean resource is
            // true.
            if (requireContext().getBooleanRes(R.bool.release)) {
                helpContainer.makeVisible()
            }
            if (Build.VERSION.SDK_INT >= 33) {
                // LocaleConfig needs API 33, and supportedLocales can be null when no locale
                // config is available.
                val supportedLocales = LocaleConfig(requireContext()).supportedLocales
                // The language picker is only offered when the app ships more than one locale
                if (supportedLocales != null && supportedLocales.size() > 1) {
                    binding?.containerAppLanguage?.let { container ->
                        container.setVisibility(true)
                        container.clicks { FragmentNavigator.openLanguages(this@SettingsFragment) }
                    }
                }
            }

        }

    }

    override fun observeState() {
        viewModel.apply {
            // Each observer forwards the new value to one bind method or message.
            observe(isLoggedInLive) { resolveUserRoleUiState(it) }
            observe(isNotificationsEnabledLive) { bindOfflineMode(it) }
            observe(isDarkModeLive) { bindStreamOnWifi(it) }
            observe(isAnalyticsEnabledLive) { bindDownloadOnWifi(it) }
            observe(appThemeLive) { bindAppTheme(it) }
            observe(lastSyncTime) { bindFinishedReleasesSize(it) }
            observe(lastSwitchTime) { bindAllReleasesSize(it) }
            observe(progressState) { bindStorageIndicator(it) }
            observe(isBusyLive) { bindLoadingState(it) }
            observe(userProfilesLive) { bindUserProfiles(it) }
            observe(userProfileStatesLive) { bindMasterUserProfile(it) }
            // Values from resultData are passed straight to showError.
            observe(resultData) { showError(it) }
            // The three event streams show fixed string resources; the event values themselves are
            // ignored.
            observe(loadingEvents) { showMessageRes(R.string.profile_migration_loading_message) }
            observe(errorEvents) { showMessageRes(R.string.dlg_msg_logout_pending) }
            observe(reportEvents) { showMessageRes(R.string.report_problem_no_app) }

        }
    }

    /**
     * Shows the network and storage sections only when the flag is true, and picks the logout
     * button text from the same flag.
     */
    private fun resolveUserRoleUiState(user: Boolean) {
        binding ?: return
        binding?.apply {
            networkSettingsContainer.setVisibility(user)
            storageSettingsContainer.setVisibility(user)
            btLogout.setText(if (user) R.string.user_role_user else R.string.user_role_mobile)
        }
    }

    private fun bindOfflineMode(isOffline: Boolean) {
        binding ?: return
        binding?.switchOfflineMode?.isChecked = isOffline
    }

    private fun bindStreamOnWifi(isEnabled: Boolean) {
        binding ?: return
        binding?.switchStreamOnWifi?.isChecked = isEnabled
    }

    private fun bindDownloadOnWifi(isEnabled: Boolean) {
        binding ?: return
        binding?.switchDownloadOnWifi?.isChecked = isEnabled
    }

    private fun bindAppTheme(appTheme: NightMode) {
        val themeTextView = binding?.tvAppTheme ?: return
        themeTextView.setText(
            when (appTheme) {
                NightMode.ON -> R.string.app_theme_night
                NightMode.OFF -> R.string.app_theme_day
                NightMode.AUTO -> R.string.app_theme_auto
            }
        )
    }

    private fun bindFinishedReleasesSize(sizeInBytes: Long?) {
        binding ?: return
        // Null and zero both hide the button. For example, 0 bytes hides it but still sets its
        // text to the formatted zero size, because only null skips the text.
        val hasDownloads = sizeInBytes != null && sizeInBytes > 0
        binding?.apply {
            btDeleteFinished.setVisibility(hasDownloads)
            btDeleteFinished.text = sizeInBytes?.let {
                // Formatter.formatFileSize turns the raw byte count into a short size string with
                // units.
                val formattedFileSize = Formatter.formatFileSize(requireContext().localizedContext(), it)
                getString(R.string.settings_item_delete_finished_msg, formattedFileSize)
            }
        }
    }

    /**
     * Follows the same rules as bindFinishedReleasesSize: the button shows only for a positive
     * size, and the label is cleared only for null.
     */
    private fun bindAllReleasesSize(sizeInBytes: Long?) {
        binding?.apply {
            btDeleteAll.setVisibility(sizeInBytes != null && sizeInBytes > 0)
            tvAllSize.text = sizeInBytes?.let {
                val formattedFileSize = Formatter.formatFileSize(requireContext().localizedContext(), it)
                getString(R.string.settings_label_cleaner_used_size, formattedFileSize)
            }
        }
    }

    private fun bindStorageIndicator(percentage: Float?) {
        binding ?: return
        binding?.apply {
            // Null hides the group and returns before the progress is set, so the bar keeps its
            // previous value.
            groupStorageProgress.setVisibility(percentage != null)
            percentage ?: return
            // The value is treated as a fraction of max. For example, max 100 and 0.456 gives
            // 45.6, which rounds to 46.
            storageProgress.progress = (storageProgress.max * percentage).roundToInt()
        }
    }

    private fun bindLoadingState(isLoading: Boolean) {
        val progressIndicator = binding?.progressIndicator ?: return
        progressIndicator.setFadeVisible(isLoading)
    }

    private fun bindUserProfiles(data: ProfilesViewData) {
        val items = data.profiles
        // An empty list is not submitted, so the adapter keeps its previous items while the list
        // and the manage button are hidden.
        val hasItems = items.isNotEmpty()
        if (hasItems) {
            profilesAdapter.submitList(items)
        }
        // Runs synchronously with this fragment and the full data, after the list submission and
        // before the visibility changes.
        ProfilesDataRunnable(this, data).run()
        binding?.apply {
            rvUserProfiles.setVisibility(hasItems)
            btManageUserProfiles.setVisibility(hasItems)
        }
    }

    private fun bindMasterUserProfile(item: ProfileViewData) {
        // A phone number is preferred and gets a "+" prefix; email is the fallback. With neither,
        // the method returns and the account row stays as it was.
        val accountId = item.msisdn?.let { "+${it.value}" } ?: item.email?.value ?: return
        binding?.apply {
            containerAccountId.setVisibility(true)
            tvAccountId.text = accountId
        }
    }

    /**
     * The answer comes back under "logout_dialog" and is handled in setupResultListeners.
     */
    private fun showLogoutDialog() {
        ActionDialogBuilder(requireContext()).apply {
            setTitle(R.string.dlg_title_confirmation)
            setMessage(R.string.dlg_msg_logout_device)
            setPositiveText(R.string.dlg_btn_positive_delete)
            setNegativeText(R.string.global_btn_cancel)
        }.show(parentFragmentManager, "logout_dialog")
    }

    private fun setupResultListeners() {
        // Each dialog result bundle holds the pressed button under "button_action". A missing or
        // differently typed value makes the cast throw.
        setFragmentResultListener("logout_dialog") { _, bundle ->
            val action = bundle["button_action"] as Action
            action.ifPositive(ProfileSwitchResultListener(this))
        }
        setFragmentResultListener("delete_all_downloads") { _, bundle ->
            val action = bundle["button_action"] as Action
            // The delete-all and delete-finished results each hand a different listener object the
            // fragment, so these classes decide what happens after confirmation.
            action.ifPositive(ProfileDeleteResultListener(this))
        }
        setFragmentResultListener("delete_finished_downloads") { _, bundle ->
            val action = bundle["button_action"] as Action
            action.ifPositive(ProfileEditResultListener(this))
        }
        // The chosen theme is saved through the view model. The label then updates through the
        // appThemeLive observer, not here.
        setFragmentResultListener(AppThemeSelectionDialog.TAG) { _, bundle ->
            val theme = bundle["app_theme"] as NightMode
            viewModel.viewModelScope.launch { viewModel.updateAppThemeSetting(theme) }
        }
    }
}
