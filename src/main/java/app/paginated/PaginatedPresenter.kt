package app.paginated

import app.viewmodel.BaseViewModel
import navigation2.ScreenNavigator
import pagination.dataprovider.PaginatedDataProvider

abstract class PaginatedPresenter<T>(val router: ScreenNavigator) : BaseViewModel() {

    abstract fun getViewModel(): PaginatedDataProvider<T>

    /**
     * pageLoading is set before the fetch, so the indicator shows at once. The provider fetches on
     * the IO dispatcher and posts the page's metadata and the new pageLoading itself.
     */
    fun fetchPage(page: Int) {
        val provider = getViewModel()
        provider.pageLoading.postValue(true)
        provider.fetchPage(page)
    }

}
