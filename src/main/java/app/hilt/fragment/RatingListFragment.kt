/*
 * Shows the current user's rating for a release above a paged list of other ratings, with
 * RatingListViewModel as the data source. initViews builds the views and a ConcatAdapter that
 * wraps the rating adapter. observeState then binds the view model's streams to those views and
 * adapters, so the adapters must exist before any observer fires. Paging runs in a loop: the
 * rating adapter calls viewModel::fetchPage, and the pager sends loadEnabled and nextPage back to
 * it.
 */
package app.hilt.fragment

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import app.intent.RequestFactory
import ui.lifecycle.observe
import app.viewdata.RatingAction
import app.view.onClick
import app.view.setVisible
import delegates.autoCleared
import no.rensavo.R
import no.rensavo.databinding.FragmentRatingListBinding
import app.recycler.LineDecoration
import app.recycler.ProgressAdapter as LoadingIndicatorAdapter
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setFadeVisible
import viewbinding.fragmentViewBinding

class RatingListFragment : HiltBaseFragment() {

    private val binding by fragmentViewBinding(FragmentRatingListBinding::bind)
    private val viewModel by viewModels<RatingListViewModel>()

    private var ratingsAdapter by autoCleared<RatingAdapter>()
    private var loadingIndicatorAdapter by autoCleared<LoadingIndicatorAdapter>()
    private var concatAdapter by autoCleared<ConcatAdapter>()

    override fun initViews() {
        binding?.apply {
            toolbar.setNavigationOnClickListener(NavigationClickListener(this@RatingListFragment))
            ratingInfo.titleText.text = getString(R.string.common_your_rating)
            headerList.titleText.text = getString(R.string.common_more_albums)
            myRating.ivOpenDetails.setVisible(true)
            // Passing fetchPage here lets the list itself ask the view model for the next page.
            ratingsAdapter = RatingAdapter(viewModel::fetchPage, RatingDiffCallback)
            loadingIndicatorAdapter = LoadingIndicatorAdapter()
            // The concat adapter starts with only the ratings, and the loading adapter is added
            // and removed later by the pageLoading observer.
            concatAdapter = ConcatAdapter(ratingsAdapter)
            listView.adapter = concatAdapter
            listView.addItemDecoration(LineDecoration(requireContext()))
            // Opens the rating editor for the user's own rating, if there is one
            myRating.root.onClick {
                // If rating.value is null, the click does nothing.
                viewModel.rating.value?.let {
                    viewModel.router.navigate(
                        RequestFactory.rating(
                            viewModel.releaseId,
                            RatingAction.Edit(it.id, it.value, it.note)
                        )
                    )
                }
            }
        }
    }

    override fun observeState() {
        observe(viewModel.rating) { rating ->
            binding?.apply {
                // The section title and the card are shown or hidden together, so a user with no
                // rating sees neither.
                ratingInfo.root.setVisible(rating != null)
                myRating.apply {
                    root.setVisible(rating != null)
                    rating?.let {
                        ratingView.count = it.value
                        tvRatingNote.apply {
                            // The note row is hidden for both a null note and an empty one.
                            setVisible(it.note.isNullOrEmpty().not())
                            text = it.note
                        }
                    }
                }
            }
        }
        observe(viewModel.dataProvider.items) { items ->
            binding?.apply {
                // The section header is shown only when the list has at least one item.
                headerList.viewSectionHeader.setVisible(items.isNotEmpty())
                ratingsAdapter.submitList(items)
            }
        }
        observe(viewModel.pager.data) {
            ratingsAdapter.apply {
                // When hasNextPage is false, this stops the adapter from asking for more pages.
                loadEnabled = it.hasNextPage
                nextPage = it.nextPage
            }
        }
        observe(viewModel.pager.loading) {
            // This progress view follows pager.loading, while the list footer follows pageLoading.
            binding?.progress?.setFadeVisible(it)
        }
        observe(viewModel.pager.pageLoading) { isLoading ->
            concatAdapter.apply {
                // A true value adds the loading adapter after the ratings, and a false value
                // removes it.
                if (isLoading) addAdapter(loadingIndicatorAdapter, null) else removeAdapter(loadingIndicatorAdapter)
            }
        }
        observe(viewModel.resultData, ::showError)
    }

    companion object
}
