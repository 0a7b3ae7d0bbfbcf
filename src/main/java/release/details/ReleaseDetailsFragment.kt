/*
 * Hosts one child details fragment per release format and switches between them with tabs. The
 * view model's releaseIdLiveData picks which child is shown. Merged with releaseAlternates, it
 * also builds the tab bar once. TabSelectedHandler writes the chosen format's release id back into
 * saved state, which closes the loop. Share results and view-model result events come back here as
 * messages and actions.
 */
package release.details

import android.view.View
import androidx.fragment.app.viewModels
import app.config.FeatureFlags
import app.view.fadeIn
import app.navigation.FragmentNavigator
import app.view.onClick
import app.view.setVisible
import app.livedata.merge
import app.media.model.ReleaseType
import app.share.release.ShareReleaseDialogFragment
import app.viewdata.ReleaseAlternateInfoViewData
import no.rensavo.R
import ui.binding.ReleaseDetailsContainerBinding
import ui.common.requireArgument
import ui.common.withArguments
import ui.lifecycle.observe
import ui.tabs.TabSelectionDispatcher
import viewbinding.fragmentViewBinding

class ReleaseDetailsFragment : BaseReleaseDetailsFragment() {

    /**
     * The binding is nullable outside the view lifecycle, so every access below uses safe calls.
     */
    private val binding by fragmentViewBinding(ReleaseDetailsContainerBinding::bind)

    /**
     * Read lazily from the arguments on first use; it is the fallback key until a release id has
     * been observed.
     */
    private val releaseIdArg by lazy { requireArgument<String>("release_id") }

    /**
     * Set by the release-id observer, so stateKey follows the currently shown format instead of
     * the launch argument.
     */
    var selectedReleaseId: String? = null

    override fun stateKey(): String? = selectedReleaseId ?: releaseIdArg

    /**
     * The result listener is keyed by the dialog's TAG, so only results from
     * ShareReleaseDialogFragment show the success message.
     */
    override fun onViewReady() {
        FragmentNavigator.setResultListener(
            this,
            ShareReleaseDialogFragment.TAG,
        ) { _, _ ->
            showMessageRes(R.string.label_share_release_success_message)
        }
    }

    /**
     * Has no initializer and must be assigned before initViews runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var featureRouter: FeatureFlags

    val viewModel by viewModels<ReleaseDetailsContainerViewModel>()

    /**
     * Lazy, so one dispatcher instance is created and added to the tab layout once.
     */
    private val tabSelectedListener by lazy {
        TabSelectionDispatcher(onSelected = TabSelectedHandler(this))
    }

    override fun initViews() {
        if (featureRouter.isShareEnabled) {
            binding?.shareButton?.run {
                setVisible(true)
                onClick(ReleaseIdFragmentLauncher(this@ReleaseDetailsFragment))
            }
        }

        // The back button goes through ActionClickListener to the view model's router instead of
        // popping the back stack here.
        binding?.backButton?.setOnClickListener(ActionClickListener(this))
    }

    override fun observeState() {
        // An empty merged list means alternates are not known yet, so nothing is built.
        observe(viewModel.releaseIdLiveData.merge(viewModel.releaseAlternates, SelectedReleaseMapper)) { list: List<ReleaseAlternateInfoViewData> ->
            if (list.isEmpty()) {
                return@observe
            }

            binding?.run {
                // A visible tab layout means the tabs already exist; returning keeps them from
                // being added twice on later emissions.
                if (tabLayout.visibility == View.VISIBLE) {
                    return@observe
                }

                // Audio comes before e-book, the same order as releaseFormats, which
                // TabSelectedHandler indexes by tab position.
                addTab(list, ReleaseType.AUDIO_BOOK)
                addTab(list, ReleaseType.E_BOOK)

                tabLayout.fadeIn()
                tabLayout.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        // Each release id gets its own child fragment tagged with that id, so switching formats
        // hides and shows fragments instead of recreating them. For example, the first switch from
        // A to B adds B and hides A; switching back to A finds A by tag, hides B and shows A.
        observe(viewModel.releaseIdLiveData) {
            selectedReleaseId = it

            val fragmentManager = childFragmentManager
            // The first visible child, which is the format being left.
            val lastVisibleFragment = fragmentManager.fragments.firstOrNull { fragment -> fragment.isVisible }
            val selectedFragment = fragmentManager.findFragmentByTag(it)

            val transaction = fragmentManager.beginTransaction()

            // On a first visit the child is added, and a newly added fragment is visible without a
            // show call.
            if (selectedFragment == null) {
                val fragment = ReleaseDetailsFragment2()
                fragment.withArguments("release_id" to it)

                transaction.add(
                    R.id.fragmentContainer,
                    fragment,
                    it,
                )
            }

            lastVisibleFragment?.let(transaction::hide)
            selectedFragment?.let(transaction::show)

            transaction.commit()
        }

        // Each result event gets a fresh ActionEventHandler bound to this fragment.
        observe(viewModel.resultData) {
            ActionEventHandler(this@ReleaseDetailsFragment)(it)
        }
    }

    /**
     * Adds no tab when no alternate of this type exists. The tab starts selected when its
     * alternate is marked selected.
     */
    private fun addTab(list: List<ReleaseAlternateInfoViewData>, type: ReleaseType) {
        list.firstOrNull { it.releaseType == type }
            ?.let { alternate ->
                binding?.run {
                    tabLayout.newTab().run {
                        setText(if (type == ReleaseType.AUDIO_BOOK) R.string.label_audiobook else R.string.label_ebook)
                        tabLayout.addTab(this, alternate.selected)
                    }
                }
            }
    }

    companion object {
        /**
         * A tab's position indexes this array to find its format, so the order must match the
         * order used in observeState.
         */
        val releaseFormats = arrayOf(ReleaseType.AUDIO_BOOK, ReleaseType.E_BOOK)
    }
}
