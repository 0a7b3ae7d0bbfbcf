/*
 * Base screen for a paged list, where subclasses supply the presenter and the item adapter.
 * initViews wraps the items adapter in a ConcatAdapter. observeState binds the provider's streams
 * to the views: the item list, the next-page flag and number, a full-screen loading indicator, and
 * a progress footer while a page loads. The presenter's resultData is shown as an error.
 */
package app.paginated

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import delegates.autoCleared
import no.rensavo.R
import ui.binding.FragmentPaginatedItemsBinding
import app.recycler.LineDecoration
import app.recycler.PagingListAdapter
import app.recycler.ProgressAdapter
import app.recycler.addAdapter
import no.rensavo.presentation.common.view.setFadeVisible
import ui.common.BaseFragment
import ui.lifecycle.observe
import viewbinding.fragmentViewBinding

abstract class PaginatedItemsFragment<T : Any, A : PagingListAdapter<T, *>> :
    BaseFragment(R.layout.fragment_paginated_items) {

    private val binding by fragmentViewBinding(FragmentPaginatedItemsBinding::bind)

    /**
     * Assigned in initViews; observeState reads them, so it depends on initViews having run first.
     */
    private var itemsAdapter: A by autoCleared()
    private var loadingIndicatorAdapter: ProgressAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    abstract val presenter: PaginatedPresenter<T>

    /**
     * Final so subclasses cannot skip the base setup; super runs initViews, observeState and then
     * onViewReady.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    abstract fun createAdapter(): A

    abstract override fun onViewReady()

    final override fun initViews() {
        itemsAdapter = createAdapter()
        loadingIndicatorAdapter = ProgressAdapter()
        // At first only the items adapter is present; the progress footer is added and removed by
        // the pageLoading observer.
        concatAdapter = ConcatAdapter(itemsAdapter)


        binding?.let { views ->
            views.toolbar.setNavigationOnClickListener(
                ToolbarNavigationListener(this)
            )

            views.recyclerView.apply {
                addItemDecoration(LineDecoration(requireContext()))
                itemAnimator = null
                adapter = concatAdapter
            }
        }
    }


    final override fun observeState() {
        observe(presenter.getViewModel().items) {
            itemsAdapter.submitList(it)
        }

        observe(presenter.getViewModel().data) {
            // Copies the page metadata into the adapter: whether another page exists and which
            // page number comes next.
            itemsAdapter.loadEnabled = it.hasNextPage
            itemsAdapter.nextPage = it.nextPage
        }

        observe(presenter.getViewModel().loading) {
            binding?.indicator?.setFadeVisible(it)
        }

        observe(presenter.getViewModel().pageLoading) {
            if (it) {
                // Appending keeps the progress row after the last item.
                concatAdapter.addAdapter(loadingIndicatorAdapter, null)
            } else {
                concatAdapter.removeAdapter(loadingIndicatorAdapter)
            }
        }

        observe(presenter.resultData) {
            showError(it)
        }
    }

    fun setToolbarTitle(title: String) {
        // Ignored when there is no binding.
        binding?.toolbar?.title = title
    }
}
