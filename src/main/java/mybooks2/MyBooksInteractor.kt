package mybooks2

import app.media.model.LabelType
import app.media.model.ReleaseBundle
import app.release2.ReleaseCategory
import app.release2.ReleaseQuery
import app.release2.ReleaseStreamApi
import app.result.Result
import app.session.SessionTokenProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MyBooksInteractor(val sessionProvider: SessionTokenProvider, val api: ReleaseStreamApi) {

    suspend fun fetchRecentReleases(): Result<Unit> {
        // Only the first session value is taken, so this call uses one fixed session.
        return api.followUser(ReleaseCategory.Recent, sessionProvider.getSession().first())
    }

    /**
     * Unlike fetchRecentReleases, this passes the session flow itself rather than its first value.
     */
    fun observeBooks(
        itemId: ReleaseCategory,
        labelType: LabelType
    ): Flow<List<ReleaseBundle>> = api.observeNowPlaying(
        session = sessionProvider.getSession(), options = ReleaseQuery(
            itemId,
            labelType,
            rankThumbs = true,
            includeGroups = true,
            includeStreams = true,
        ),
    )
}
