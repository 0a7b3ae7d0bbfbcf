/*
 * Shows one group of banners in a list, with a toolbar title, a loading indicator and error
 * display, all driven by NorleRelViewModel. initViews builds the adapter and attaches it to the
 * recycler. observeState then feeds the view model's live data into the adapter, the title, the
 * indicator and the error handler. Clicking a banner maps its entity type to a navigation
 * destination and hands that destination to the view model's navigator.
 */
package norlerel

import androidx.fragment.app.viewModels
import delegates.autoCleared
import dagger.hilt.android.AndroidEntryPoint
import app.media.model.EntityType
import no.rensavo.R
import no.rensavo.databinding.FragmentBannerGroupBinding
import app.intent.ArgumentDestination
import app.intent.NorleRelScreen
import app.intent.RequestFactory
import no.rensavo.presentation.common.view.setFadeVisible
import ui.lifecycle.observe
import app.recycler.VerticalSpacingDecoration
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class NorleRelFragment : BaseNorleRelFragment() {
    private val viewModel by viewModels<NorleRelViewModel>()
    private val binding by fragmentViewBinding(FragmentBannerGroupBinding::bind)

    /**
     * observeState calls submitList on this adapter, so initViews must assign it before any state
     * arrives.
     */
    private var norleRelBannerAdapter by autoCleared<NorleRelBannerAdapter>()

    override fun initViews() {
        norleRelBannerAdapter = NorleRelBannerAdapter(
            imageRequestManager = imageLoader
        ) { banner ->
            val entityId = banner.entityId
            // The when covers every EntityType case and yields a nullable destination for each
            // type; the two paginated cases pass the banner title along with the id.
            val destination = when (banner.entityType) {
                EntityType.ACTOR -> RequestFactory.actor(entityId)
                EntityType.RELEASE -> RequestFactory.release(entityId)
                EntityType.RELEASE_GROUP -> RequestFactory.releaseGroup(entityId)
                // These types open nothing: destination stays null and the click does no
                // navigation.
                EntityType.AVATAR, EntityType.BANNER, EntityType.UNKNOWN -> null
                EntityType.BANNER_GROUP -> ArgumentDestination(screen = NorleRelScreen(entityId))
                EntityType.URL -> RequestFactory.url(entityId)
                EntityType.SERIES -> RequestFactory.series(entityId)
                EntityType.RELEASES_BY_BANNER_GROUP -> RequestFactory.entityType(app.releases.EntityType.NorleRelReleases(banner.title, entityId))
                EntityType.PAGINATED_RELEASE_GROUP -> RequestFactory.entityType(app.releases.EntityType.ReleaseGroup(banner.title, entityId))
            }
            destination?.let {
                viewModel.navigator.navigate(it)
            }
        }

        // binding is nullable here; when it is null, neither the toolbar nor the recycler is set
        // up.
        binding?.apply {
            toolbar.setNavigationOnClickListener { viewModel.navigator.navigateBack() }
            recycler.apply {
                adapter = norleRelBannerAdapter
                // Spacing goes between rows only, not above the first row.
                addItemDecoration(
                    VerticalSpacingDecoration(
                        context = requireContext(),
                        spacingRes = R.dimen.marginSpacing,
                        includeTop = false
                    )
                )
            }
        }
    }

    override fun observeState() {
        // A null value passes null to both submitList and the title text.
        observe(viewModel.norleRelLiveData) { norleRel ->
            norleRelBannerAdapter.submitList(norleRel?.banners)
            binding?.title?.text = norleRel?.norleRel?.name
        }
        observe(viewModel.loading) { loading ->
            binding?.indicator?.setFadeVisible(loading)
        }
        // Every value posted to resultData is passed to showError.
        observe(viewModel.resultData) { error ->
            showError(error)
        }
    }
}
