package app.paginated

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import delegates.autoCleared
import no.rensavo.R
import ui.binding.FragmentPaginatedItemsBinding
import no.rensavo.presentation.common.recyclerview.BasePaginatedAdapter
import app.recycler.LineDecoration
import no.rensavo.presentation.common.recyclerview.LoadingIndicatorAdapter
import no.rensavo.presentation.common.recyclerview.addAdapter
import no.rensavo.presentation.common.view.setFadeVisible
import ui.common.BaseFragment
import ui.observe.flow
import viewbinding.fragmentViewBinding

/**
 * Base screen for a paged list: T is the item type and A the adapter that renders it and asks for
 * the next page.
 */
abstract class PaginatedItemsFragment<T, A : BasePaginatedAdapter<T, *>> :
    BaseFragment(R.layout.fragment_paginated_items) {

    private val binding by fragmentViewBinding(FragmentPaginatedItemsBinding::bind)

    private var itemsAdapter: A by autoCleared()
    private var loadingIndicatorAdapter: LoadingIndicatorAdapter by autoCleared()
    private var concatAdapter: ConcatAdapter by autoCleared()

    abstract val presenter: PaginatedPresenter<T>

    /**
     * Final so subclasses cannot skip the base setup; onViewReady runs only after super has
     * finished it.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady()
    }

    abstract fun createAdapter(): A

    abstract fun onViewReady()

    final override fun initViews() {
        itemsAdapter = createAdapter()
        loadingIndicatorAdapter = LoadingIndicatorAdapter()
        // The concat adapter starts with the items alone; the loading row is added and removed
        // later as page loading toggles.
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
        flow(presenter.viewModel.items) {
            itemsAdapter.submitList(it)
        }

        // The adapter requests more only while another page exists, and nextPage tells it which
        // page to ask for.
        flow(presenter.viewModel.data) {
            itemsAdapter.loadEnabled = it.hasNextPage
            itemsAdapter.nextPage = it.nextPage
        }

        flow(presenter.viewModel.loading) {
            binding?.indicator?.setFadeVisible(it)
        }

        // The loading row is appended after the items, so it shows at the bottom of the list while
        // a page loads.
        flow(presenter.viewModel.pageLoading) {
            if (it) {
                concatAdapter.addAdapter(loadingIndicatorAdapter, null)
            } else {
                concatAdapter.removeAdapter(loadingIndicatorAdapter)
            }
        }

        flow(presenter.resultData) {
            showError(it)
        }
    }

    fun setToolbarTitle(title: String) {
        binding?.toolbar?.title = title
    }
}
