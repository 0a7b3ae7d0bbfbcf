package app.paginated

import app.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navigation2.ScreenNavigator
import pagination.dataprovider.PaginatedDataProvider

abstract class PaginatedPresenter<T>(val router: ScreenNavigator) : BaseViewModel() {

    abstract val viewModel: PaginatedDataProvider<T>

    /**
     * pageLoading is set before the launch, so the indicator shows at once. The fetch runs on the
     * IO dispatcher, so values are posted rather than set.
     */
    fun loadPage(page: Int) {
        val provider = viewModel
        provider.pageLoading.postValue(true)

        provider.scope.launch(Dispatchers.IO) {
            val data = provider.fetchPage(page)

            // The indicator is cleared before the page is added.
            provider.pageLoading.postValue(false)

            provider.addPage(data)
        }
    }

}
