/*
 * Runs a search screen with two recycler lists: one shows query suggestions and the other shows
 * results in release, series and artist sections, each under a header that has a see-all action.
 * initViews builds every adapter and wires the search field, so typed text goes to
 * viewModel.suggest and a submitted query to viewModel.onSaveQuery. observeState then feeds the
 * view model's streams into those adapters, which means it depends on initViews having assigned
 * them first. Each header's height is toggled by whether its section has items. The see-all
 * actions pass the field's trimmed text back to the view model.
 */
package app.search

import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.config.FeatureFlags
import app.imageload.DateFormatter
import app.intent.RequestFactory
import app.recycler.SeparatorDecoration
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import no.rensavo.R
import no.rensavo.databinding.FragmentSearchBinding
import app.actors.ActorsAdapter
import no.rensavo.presentation.common.view.BeatSearchView
import no.rensavo.presentation.release.ReleaseVerticalAdapter
import no.rensavo.presentation.search.query.SearchQueryAdapter
import app.releases2.ReleaseGridAdapter as SeriesAdapter
import app.profiles.ProfileViewData
import presentation.util.applyBottomInsetIndent
import ui.common.getBottomBarOffset
import ui.common.hideKeyboard
import ui.lifecycle.observe
import app.view.hide
import app.view.setOnClick
import app.view.show
import delegates.autoCleared
import viewbinding.fragmentViewBinding

@AndroidEntryPoint
class SearchFragment : BaseSearchFragment() {

    companion object {
        val TAG: String = SearchFragment::class.java.name
    }

    private val viewModel: SearchViewModel by viewModels()

    @Inject
    lateinit var featureRouter: FeatureFlags

    @Inject
    lateinit var dateTimeFormatter: DateFormatter

    private val binding by fragmentViewBinding(FragmentSearchBinding::bind)

    /**
     * These adapters are held through autoCleared and assigned in initViews, so they are only read
     * after that call.
     */
    private var releaseHeaderAdapter by autoCleared<SectionAdapter>()
    private var actorHeaderAdapter by autoCleared<SectionAdapter>()
    private var seriesHeaderAdapter by autoCleared<SectionAdapter>()
    private var releasesAdapter by autoCleared<ReleaseVerticalAdapter>()
    private var actorsAdapter by autoCleared<ActorsAdapter>()
    private var seriesAdapter by autoCleared<SeriesAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    private var searchQueryAdapter by autoCleared<SearchQueryAdapter>()
    private var searchQueryHeaderAdapter by autoCleared<SectionAdapter>()
    private var searchQueryConcatAdapter by autoCleared<ConcatAdapter>()

    /**
     * Only the start of a user drag hides the keyboard. Flings and settling scrolls leave it open.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) hideKeyboard()
        }
    }

    /**
     * The listener is a fragment field, so it is detached from the view's recycler before the view
     * is torn down.
     */
    override fun onDestroyView() {
        binding?.resultsRecycler?.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun initViews() {
        binding?.run {
            // applies the bottom bar offset once the root has been laid out
            root.doOnLayout { it.applyBottomInsetIndent { getBottomBarOffset() } }

            profileAvatar.setOnClick {
                val request = RequestFactory.profileRequest()
                viewModel.router.navigate(request)
            }
        }

        binding?.searchView?.onQueryTextChangeListener = object : BeatSearchView.OnQueryTextListener {
            override fun onQueryChange(newText: String) = viewModel.suggest(newText)
            override fun onQuerySubmit(query: String) = viewModel.onSaveQuery(query)
        }
        // A tapped recent query fills the field and is submitted.
        searchQueryAdapter = SearchQueryAdapter { query ->
            binding?.searchView?.run {
                this.query = query
                // The listener's own submit callback is called, so a tapped suggestion goes
                // through onSaveQuery just like a query submitted from the keyboard.
                onQueryTextChangeListener?.onQuerySubmit(query)
            }
        }
        // The same 104 is passed to the SeparatorDecoration on the suggestion recycler below.
        searchQueryHeaderAdapter = SectionAdapter(R.string.search_suggestions, 104, false)
        searchQueryConcatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().apply { setIsolateViewTypes(false) }.build(),
            searchQueryHeaderAdapter, searchQueryAdapter
        )
        binding?.searchQueryRecycler?.apply {
            adapter = searchQueryConcatAdapter
            // With no item animator, the header rebinds and list swaps apply without change
            // animations.
            itemAnimator = null
            addItemDecoration(SeparatorDecoration(requireContext(), 104))
        }

        // The header values 101, 102 and 103 are the same ones handed to the results
        // SeparatorDecoration.
        releaseHeaderAdapter = SectionAdapter(R.string.releases, 101, true).apply {
            onActionClick = this@SearchFragment::searchAllReleases
        }
        actorHeaderAdapter = SectionAdapter(R.string.artists, 102, true).apply {
            onActionClick = this@SearchFragment::searchAllArtists
        }
        seriesHeaderAdapter = SectionAdapter(R.string.series, 103, true).apply {
            onActionClick = this@SearchFragment::seeAllSeries
        }
        releasesAdapter = ReleaseVerticalAdapter(
            dateTimeFormatter = dateTimeFormatter,
            imageLoader = imageLoader,
            showReleaseTypes = featureRouter.newDrops,
            onItemClick = ::navigateToReleaseDetails
        )
        actorsAdapter = ActorsAdapter(viewModel::navigateToActorDetails, imageLoader)
        seriesAdapter = SeriesAdapter(imageLoader, viewModel::navigateToSeriesDetails)
        // The order of these adapters is the on-screen order: releases, then series, then artists,
        // each below its header.
        concatAdapter = ConcatAdapter(
            ConcatAdapter.Config.Builder().apply { setIsolateViewTypes(false) }.build(),
            releaseHeaderAdapter, releasesAdapter,
            seriesHeaderAdapter, seriesAdapter,
            actorHeaderAdapter, actorsAdapter
        )
        binding?.resultsRecycler?.apply {
            adapter = concatAdapter
            addOnScrollListener(scrollListener)
            itemAnimator = null
            addItemDecoration(
                SeparatorDecoration(requireContext(), 101, 102, 103)
            )
        }
    }

    override fun observeState() {
        // A null profile hides the avatar, and a non-null one shows and binds it.
        observe(viewModel.results, ::bindUserProfile)
        observe(viewModel.suggestions) {
            // The header wraps its content only while there are suggestions. The range change on
            // its single position 0 makes it rebind with the new flag.
            searchQueryHeaderAdapter.wrapContentHeight = it.isNotEmpty()
            searchQueryHeaderAdapter.notifyItemRangeChanged(0, 1, null)
            searchQueryAdapter.submitList(it)
        }
        observe(viewModel.uiState) { state ->
            binding?.progressIndicator?.isVisible = state.isLoading
            // While loading, all three result lists are emptied, but the header flags below still
            // follow the state's lists. For example, isLoading true with two releases clears the
            // release list yet keeps its header wrapping content.
            if (state.isLoading) {
                clearAdapters()
            } else {
                releasesAdapter.submitList(state.releases)
                actorsAdapter.submitList(state.artists)
                seriesAdapter.submitList(state.series)
            }
            releaseHeaderAdapter.wrapContentHeight = state.releases.isNotEmpty()
            releaseHeaderAdapter.notifyItemRangeChanged(0, 1, null)
            seriesHeaderAdapter.wrapContentHeight = state.series.isNotEmpty()
            seriesHeaderAdapter.notifyItemRangeChanged(0, 1, null)
            actorHeaderAdapter.wrapContentHeight = state.artists.isNotEmpty()
            actorHeaderAdapter.notifyItemRangeChanged(0, 1, null)
        }
    }

    /**
     * The avatar image, username and background from the profile are passed on to the avatar view
     * together with the fragment's imageLoader.
     */
    private fun bindUserProfile(profile: ProfileViewData?) {
        binding?.profileAvatar?.run {
            if (profile != null) {
                show()
                bindAvatar(
                    imageLoader,
                    profile.avatar?.image,
                    profile.username,
                    profile.background
                )
            } else {
                hide()
            }
        }
    }

    /**
     * Submitting null empties each list adapter, while the section headers stay in the concat
     * adapter.
     */
    private fun clearAdapters() {
        releasesAdapter.submitList(null)
        actorsAdapter.submitList(null)
        seriesAdapter.submitList(null)
    }

    /** The trimmed text of the search field, or null when there is no view or query. */
    fun currentQuery(): String? = binding?.searchView?.query?.toString()?.trim()

    private fun searchAllReleases() {
        // The query may be null when there is no view. Text of "  jazz " arrives here as "jazz".
        viewModel.searchAllReleases(currentQuery())
    }

    private fun searchAllArtists() {
        viewModel.searchAllArtists(currentQuery())
    }

    private fun seeAllSeries() {
        viewModel.seeAllSeries(currentQuery())
    }

    /**
     * Used as the releases adapter's item click callback, this forwards the tapped release id to
     * the view model.
     */
    private fun navigateToReleaseDetails(releaseId: String) {
        viewModel.navigateToReleaseDetails(releaseId)
    }
}
