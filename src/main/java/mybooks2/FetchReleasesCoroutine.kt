/*
 * Fetches releases for several categories in parallel for one session. The session id is read
 * once, and then each category's fetch runs as its own async job in the given scope. All jobs are
 * awaited together, so results come back in category order.
 */
package mybooks2

import app.release2.ReleaseCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.first

class FetchReleasesCoroutine(
    val interactor: MyBooksInteractor,
    private val items: Array<ReleaseCategory>,
    val scope: CoroutineScope
) {

    suspend fun run(): Any? {
        val userId = interactor.sessionProvider.getSession().first()
        return items.map {
            scope.async {
                FetchReleaseCoroutine(
                    interactor = interactor,
                    category = it,
                    userId = userId
                ).run()
            }
        }.awaitAll()
    }

    class FetchReleaseCoroutine(val interactor: MyBooksInteractor, val category: ReleaseCategory, val userId: String) {

        /**
         * An empty session id is sent as null.
         */
        suspend fun run() = interactor.api.fetchReleases(category.context, userId.ifEmpty { null })
    }

}
