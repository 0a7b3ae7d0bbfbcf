/*
 * Builds Page results from responses that carry pagination metadata in a Content-Range header. The
 * transformer maps the body through the supplied mapper, then reads hasNextPage and offset from
 * the parsed header. A missing or unparsable header is logged and yields hasNextPage false with a
 * null offset. The nested factory creates one handler per mapper.
 */
package app.api

import api.PaginationHandler
import app.model.Page
import retrofit2.Response
import sdk.logging.logError

class HeaderPaginationHandler<T, R : Any>(baseDtoMapper: (T) -> List<R>) : PaginationHandler<T, R> {

    private val dtoMapper: (T) -> List<R> = baseDtoMapper

    private val transformer: suspend (T, Response<*>) -> Page<List<R>> = { data : T, response : Response<*> ->
        val headerName = "Content-Range"
        val contentRange = response.headers()[headerName]
        val metaData = contentRange?.let { parseContentRange(it) }
        if (metaData == null) {
            logError { "Unable to parse content range header: $contentRange" }
        }

        Page(
            data = dtoMapper(data),
            hasNextPage = metaData?.first ?: false,
            offset = metaData?.second
        )
    }

    override fun getTransformer(): suspend (T, Response<*>) -> Page<List<R>> {
        return transformer
    }

    // Returns whether more items follow the last index of the range, and that last index
    private fun parseContentRange(value: String): Pair<Boolean, Int>? {
        val match = contentRangePattern.find(value)
        return try {
            if (match != null) {
                val max = match.groupValues[3].toInt()
                val available = match.groupValues[4].toInt()
                // For "items 0-24/100", max is 24 and available is 100; since 100 > 25 there is a
                // next page, and the offset is 24. Numbers too large for Int throw and give null.
                Pair(available > (max + 1), max)
            } else {
                null
            }
        } catch (ex: Throwable) {
            null
        }
    }

    companion object {
        // unit, first index, last index, total
        private val contentRangePattern = Regex("^(.+) (\\d+)-(\\d+)/(\\d+)$")
    }

    class HeaderPaginationHandlerFactory : PaginationHandler.Factory {
        override fun <T, R : Any> create(dtoMapper: (T) -> List<R>): HeaderPaginationHandler<T, R> {
            return HeaderPaginationHandler(dtoMapper)
        }
    }

}
