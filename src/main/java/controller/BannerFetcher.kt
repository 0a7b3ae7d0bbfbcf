package controller

import app.result.Result

/** Fetches a banner group and keeps it for the screens that show it. */
interface BannerFetcher {
    suspend fun fetchNorleRel(id: String): Result<Unit>
}
