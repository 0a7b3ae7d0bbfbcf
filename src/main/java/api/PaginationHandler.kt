package api

import app.model.Page
import retrofit2.Response

/**
 * Turns one answer of a paginated endpoint into a Page (HeaderPaginationHandler reads the
 * Content-Range header).
 */
interface PaginationHandler<T, R : Any> {
    fun getTransformer(): suspend (T, Response<*>) -> Page<List<R>>

    interface Factory {
        fun <T, R : Any> create(dtoMapper: (T) -> List<R>): PaginationHandler<T, R>
    }
}
