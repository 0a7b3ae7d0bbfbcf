/*
 * Holds the paging state shared by the data providers: subclasses supply items and loadPage, while
 * this class runs each load on the IO dispatcher, posts the latest PageMetadata to data and passes
 * errors to errorHandler. fetchFirstPage drives loading; fetchPage drives pageLoading.
 */
package pagination.dataprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import Cc.AuthUser
import app.media.model.PageMetadata
import app.result.Result
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class PaginatedDataProvider<T>(
    val scope: CoroutineScope,
    protected val errorHandler: suspend (AuthUser) -> Unit
) {
    val loading = MutableLiveData<Boolean>()
    val pageLoading = MutableLiveData<Boolean>()
    val data = MutableLiveData<PageMetadata>()

    abstract val items: LiveData<List<T>>

    open val title: LiveData<String> = MutableLiveData()

    /**
     * Called from subclass init blocks; loading is posted true before launching and false after
     * either a Success or an Error has been handled.
     */
    protected fun fetchFirstPage() {
        // fetch first page
        loading.postValue(true)
        scope.launch(Dispatchers.IO) {
            val response = loadPage(0)
            if (response is Result.Success) {
                data.postValue(response.data)
            }
            if (response is Result.Error) {
                errorHandler(response.error)
            }
            loading.postValue(false)
        }
    }

    internal fun fetchPage(page: Int) {
        scope.launch(Dispatchers.IO) {
            val response = loadPage(page)
            if (response is Result.Success) {
                data.postValue(response.data)
                // pageLoading mirrors hasNextPage, so it stays true while more pages remain and
                // drops to false once the last page arrives.
                pageLoading.postValue(response.data.hasNextPage)
            }
            if (response is Result.Error) {
                errorHandler(response.error)
                pageLoading.postValue(false)
            }
        }
    }

    protected abstract suspend fun loadPage(page: Int): Result<PageMetadata>

}
