package norlerel

import androidx.fragment.app.viewModels
import delegates.autoCleared
import ui.common.BaseFragment
import dagger.hilt.android.AndroidEntryPoint
import databinding.FragmentBannerGroupBinding
import listing.ListingSource
import app.intent.ArgumentDestination
import app.intent.NorleRelScreen
import app.intent.RequestFactory
import no.rensavo.presentation.common.view.setFadeVisible
import ui.lifecycle.observe
import app.recycler.VerticalSpacingDecoration
import viewbinding.viewBinding

@AndroidEntryPoint
class NorleRelFragment : BaseFragment() {
    private val viewModel by viewModels<NorleRelViewModel>()
    private val binding by viewBinding(FragmentBannerGroupBinding::bind)

    private var norleRelBannerAdapter by autoCleared<NorleRelBannerAdapter>()

    override fun initViews() {
        norleRelBannerAdapter = NorleRelBannerAdapter(
            imageRequestManager = getImageLoader()
        ) { banner ->
            val entityId = banner.entityId
            // Branches follow the declaration order of the banner's entity type
            val destination = when (banner.entityType.ordinal) {
                // Adding or reordering entity type constants shifts these ordinals and sends
                // clicks to a different screen. Any ordinal above 10 throws.
                0 -> RequestFactory.actorRequest(entityId)
                1 -> RequestFactory.releaseIdRequest(entityId)
                2 -> RequestFactory.releaseGroupRequest(entityId)
                // These ordinals open nothing: destination stays null and the click does no
                // navigation.
                3, 7, 10 -> null
                4 -> ArgumentDestination(screen = NorleRelScreen(entityId))
                5 -> RequestFactory.urlRequest(entityId)
                6 -> RequestFactory.seriesRequest(entityId)
                // The banner title is passed on as the listing's title and may be null.
                8 -> RequestFactory.listingRequest(ListingSource.NorleRelReleases(banner.title, entityId))
                9 -> RequestFactory.listingRequest(ListingSource.ReleaseGroup(banner.title, entityId))
                else -> throw NoWhenBranchMatchedException()
            }
            destination?.let {
                viewModel.navigator.navigate(it)
            }
        }

        // When no binding is available, toolbar and list setup are skipped and the adapter is not
        // attached.
        binding?.apply {
            toolbar.setNavigationOnClickListener { viewModel.navigator.navigateBack() }
            recycler.apply {
                adapter = norleRelBannerAdapter
                addItemDecoration(
                    VerticalSpacingDecoration(
                        context = requireContext(),
                        spacingDimen = R.dimen.marginSpacing,
                        hasTopSpacing = false
                    )
                )
            }
        }
    }

    override fun observeState() {
        // A null group submits a null list and sets a null title.
        observe(viewModel.norleRelLiveData) { norleRel ->
            norleRelBannerAdapter.submitList(norleRel?.banners)
            binding?.title?.text = norleRel?.norleRel?.name
        }
        observe(viewModel.loading) { loading ->
            binding?.indicator?.setFadeVisible(loading)
        }
        observe(viewModel.resultData) { error ->
            showError(error)
        }
    }
}
