/*
 * Declares the data-access contract for releases and for the per-owner link rows that tie release
 * ids to an owner id. Most default methods run one replace sequence: prepareBatch on the incoming
 * releases, a clear* call for the owner, then one insert call with link entities built from each
 * release's id. attachTags and attachTopics take bare ids and skip prepareBatch, and attachUrls
 * and attachSources reuse them after preparing the releases. The remaining members are abstract
 * writes, owner-wide clears, one-shot lookups and Flow-returning reads that an implementation must
 * supply.
 */
package app.data.dao

import app.database.entity.ActorTopReleaseEntity
import app.database.entity.ActorTopReleaseRecord
import app.database.entity.BorrowedReleaseEntity
import app.database.entity.FavoriteReleaseEntity
import app.database.entity.FinishedReleaseEntity
import app.database.entity.PurchasedReleaseEntity
import app.database.entity.RecentReleaseEntity
import app.database.entity.ReleaseEntity
import app.database.entity.RelatedReleaseEntity
import app.database.entity.ReviewedReleaseEntity
import app.database.entity.SeriesEntryRecord
import app.database.entity.SeriesReleaseEntity
import app.database.entity.WishlistReleaseEntity
import kotlinx.coroutines.flow.Flow

/**
 * The default bodies call only members of this interface, so an implementation that provides the
 * abstract members gets every attach* sequence unchanged.
 */
interface ApiClient {
    /**
     * Every default that receives ReleaseEntity lists calls this first, before any clear or
     * insert; attachTags, attachTopics and attachPaths never call it.
     */
    suspend fun prepareBatch(items: List<ReleaseEntity>)

    // Stores the releases, clears the old links of the owner and links the releases to it.
    suspend fun attachLabels(
        labelId: String,
        items: List<ReleaseEntity>,
    ) {
        // The steps run as three separate suspend calls, so if the insert throws, the clear has
        // already run and the owner keeps none of its old links. With an empty list the clear
        // still runs, which leaves the owner with no purchased links.
        prepareBatch(items)
        clearPurchasedReleases(labelId)
        // labelId fills userId, and every row gets isPurchased = true; the List<Long> that
        // reportUsage returns is dropped here.
        reportUsage(items.map { PurchasedReleaseEntity(releaseId = it.releaseId, userId = labelId, isPurchased = true) })
    }

    suspend fun attachIds(
        featureId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearActorTopReleases(featureId)
        // featureId is stored as actorId, so the clear and the new rows target the same owner key.
        replaceItems(items.map { ActorTopReleaseEntity(releaseId = it.releaseId, actorId = featureId) })
    }

    suspend fun attachSizes(
        sizeId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearFinishedReleases(sizeId)
        // sizeId becomes userId on each FinishedReleaseEntity, matching the id passed to
        // clearFinishedReleases.
        pushChangeSet(items.map { FinishedReleaseEntity(releaseId = it.releaseId, userId = sizeId) })
    }

    // Links ids to the owner after clearing its previous favourite links.
    suspend fun attachTags(
        personalId: String,
        tags: List<String>,
    ) {
        // The clear runs even when tags is empty, so passing no ids removes all favourite links
        // for personalId.
        clearFavoriteReleases(personalId)
        uploadPageBatch(tags.map { FavoriteReleaseEntity(releaseId = it, userId = personalId) })
    }

    suspend fun attachUrls(
        releaseId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        // The releaseId argument becomes the owner here, for example attachUrls("r1", releases x
        // and y) clears favourites of "r1" and writes FavoriteReleaseEntity(x, "r1") and (y,
        // "r1").
        attachTags(releaseId, items.map { it.releaseId })
    }

    // Replaces the recent entry for the release and owner.
    suspend fun attachPaths(
        releaseId: String,
        ownerId: String,
    ) {
        // Deletion is keyed by both release and owner, while attachOwners clears by owner alone;
        // deleting before sendInvite keeps the delete from matching the entry just written.
        deleteRecentRelease(releaseId, ownerId)
        sendInvite(RecentReleaseEntity(releaseId = releaseId, userId = ownerId))
    }

    suspend fun attachTitles(
        topicId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearBorrowedReleases(topicId)
        // recordViews returns a List<Long> that is discarded, and each row is built with
        // referenceId = 0 and isBorrowed = true.
        recordViews(items.map { BorrowedReleaseEntity(referenceId = 0, releaseId = it.releaseId, userId = topicId, isBorrowed = true) })
    }

    suspend fun attachOwners(
        featureId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearRecentReleases(featureId)
        // Same recent-release entity as attachPaths, but the whole recent list of featureId is
        // cleared and rewritten in one batch through archiveThreads.
        archiveThreads(items.map { RecentReleaseEntity(releaseId = it.releaseId, userId = featureId) })
    }

    // Links ids to the owner after clearing its previous wishlist links.
    suspend fun attachTopics(
        personalId: String,
        tags: List<String>,
    ) {
        clearWishlistReleases(personalId)
        // An empty tags list clears every wishlist link of personalId and inserts nothing.
        syncAlbums(tags.map { WishlistReleaseEntity(releaseId = it, userId = personalId) })
    }

    suspend fun attachMedia(
        season: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearSeriesReleases(season)
        // season is stored as seriesId on each SeriesReleaseEntity and is the key handed to
        // clearSeriesReleases.
        sortEntries(items.map { SeriesReleaseEntity(seriesId = season, releaseId = it.releaseId) })
    }

    suspend fun attachLinks(
        publicationDate: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearReviewedReleases(publicationDate)
        // publicationDate fills userId on each ReviewedReleaseEntity, the same value passed to
        // clearReviewedReleases.
        appendRecords(items.map { ReviewedReleaseEntity(releaseId = it.releaseId, userId = publicationDate) })
    }

    suspend fun attachNames(
        name: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        clearRelatedReleases(name)
        // name is the owning release and each item is the related one, for example
        // attachNames("r1", releases a and b) writes (releaseId "r1", relatedReleaseId "a") and
        // ("r1", "b").
        saveDrafts(items.map { RelatedReleaseEntity(releaseId = name, relatedReleaseId = it.releaseId) })
    }

    suspend fun attachSources(
        userId: String,
        items: List<ReleaseEntity>,
    ) {
        prepareBatch(items)
        // Mirrors attachUrls but for the wishlist: releases are prepared, then only their ids go
        // to attachTopics with userId as owner.
        attachTopics(userId, items.map { it.releaseId })
    }

    suspend fun pushChangeSet(records: List<FinishedReleaseEntity>)
    suspend fun uploadPageBatch(snapshots: List<FavoriteReleaseEntity>)
    suspend fun syncAlbums(results: List<WishlistReleaseEntity>)
    /**
     * recordViews and reportUsage are the only inserts here that return List<Long>; the defaults
     * ignore both results.
     */
    suspend fun recordViews(records: List<BorrowedReleaseEntity>): List<Long>
    suspend fun archiveThreads(searchResults: List<RecentReleaseEntity>)
    suspend fun saveDrafts(onProgressResults: List<RelatedReleaseEntity>)
    suspend fun appendRecords(recommendedResults: List<ReviewedReleaseEntity>)
    suspend fun sortEntries(playResult: List<SeriesReleaseEntity>)
    suspend fun replaceItems(personalRating: List<ActorTopReleaseEntity>)
    suspend fun reportUsage(purchaseResults: List<PurchasedReleaseEntity>): List<Long>
    suspend fun submitReport(elements: Boolean, accountAlias: String, rename: String)
    suspend fun sendInvite(target: RecentReleaseEntity)
    suspend fun deleteRecentRelease(releaseId: String, ownerId: String)
    suspend fun sendPayload(release: ReleaseEntity)

    /**
     * Each clear takes only the owner id, so it covers all of that owner's rows of one kind, which
     * is what lets the attach* defaults rewrite a full list.
     */
    suspend fun clearPurchasedReleases(ownerId: String)
    suspend fun clearActorTopReleases(ownerId: String)
    suspend fun clearFinishedReleases(ownerId: String)
    suspend fun clearBorrowedReleases(ownerId: String)
    suspend fun clearRecentReleases(ownerId: String)
    suspend fun clearSeriesReleases(ownerId: String)
    suspend fun clearReviewedReleases(ownerId: String)
    suspend fun clearRelatedReleases(ownerId: String)
    suspend fun clearFavoriteReleases(ownerId: String)
    suspend fun clearWishlistReleases(ownerId: String)

    // Each stores the releases and replaces one owner's links through an attach* default above.
    suspend fun addCollaborators(userId: String, items: List<ReleaseEntity>)
    suspend fun tagEntries(actorId: String, items: List<ReleaseEntity>)
    suspend fun mergeRecords(userId: String, releaseIds: List<String>)
    suspend fun loadHistory(userId: String, items: List<ReleaseEntity>)
    suspend fun bulkUpdate(releaseId: String, items: List<ReleaseEntity>)
    suspend fun updateSettings(userId: String, items: List<ReleaseEntity>)
    suspend fun batchDelete(userId: String, releaseIds: List<String>)
    suspend fun copyItems(userId: String, items: List<ReleaseEntity>)
    suspend fun syncBookmarks(seriesId: String, items: List<ReleaseEntity>)
    suspend fun publishPosts(releaseId: String, items: List<ReleaseEntity>)
    suspend fun attachFiles(userId: String, items: List<ReleaseEntity>)
    suspend fun tagPhotos(userId: String, items: List<ReleaseEntity>)
    suspend fun createFolder(releaseId: String, ownerId: String)

    /**
     * These one-shot lookups return null when they produce nothing, so callers must handle a
     * missing value.
     */
    suspend fun fetchMetadata(releaseId: String): String?
    suspend fun readNotifications(releaseId: String): String?
    suspend fun pollTask(releaseId: String): String?
    suspend fun sendReaction(trackId: String): String?
    suspend fun linkAccount(releaseId: String): SeriesEntryRecord?
    suspend fun signInToken(userId: String, releaseGroupId: String): List<String>
    suspend fun applyFilter(userId: String, releaseId: String): Boolean

    suspend fun renameFolder(releaseId: String, ownerId: String)
    suspend fun unlockItem(releaseId: String, ownerId: String)
    suspend fun moveItems(releaseId: String, ownerId: String)
    /**
     * Unlike the three methods above it, removeReleases takes the owner first and a list of
     * release ids second.
     */
    suspend fun removeReleases(ownerId: String, releaseIds: List<String>)

    /**
     * These are plain functions returning Flow, so callers get a stream without suspending and
     * read values only by collecting it.
     */
    fun observeRelease(releaseId: String): Flow<ReleaseEntity?>
    fun observeReleasesByIds(ids: List<String>): Flow<List<ReleaseEntity>>
    fun fetchAvatar(userId: String): Flow<List<ReleaseEntity>>
    fun fetchLocale(userId: String): Flow<List<ReleaseEntity>>
    fun resetPassword(userId: String): Flow<List<ReleaseEntity>>
    fun dismissAlerts(userId: String): Flow<List<ReleaseEntity>>
    fun fetchFeed(userId: String): Flow<List<ReleaseEntity>>
    fun observeRecentReleases(userId: String): Flow<List<ReleaseEntity>>
    fun fetchLicense(userId: String): Flow<List<ReleaseEntity>>
    fun fetchBadges(userId: String): Flow<List<ReleaseEntity>>
    fun observeRelatedReleases(releaseId: String): Flow<List<ReleaseEntity>>
    fun observeSeriesReleases(seriesId: String): Flow<List<ReleaseEntity>>
    fun observeActorTopReleases(actorId: String): Flow<List<ReleaseEntity>>
    fun fetchRevisions(releaseId: String): Flow<List<ReleaseEntity>>
    /**
     * lookupRegion and setRating put an Int first and the seriesId second; setRating emits null
     * when it finds no release.
     */
    fun lookupRegion(limit: Int, seriesId: String): Flow<List<ReleaseEntity>>
    fun setRating(releaseNumber: Int, seriesId: String): Flow<ReleaseEntity?>
    fun closeThread(releaseGroupId: String): Flow<List<ReleaseEntity>>
    fun resolveAlias(userId: String, releaseGroupId: String): Flow<List<ReleaseEntity>>
    fun exportArchive(releaseGroupId: String, userId: String): Flow<List<ReleaseEntity>>
    fun startStream(releaseId: String): Flow<List<ActorTopReleaseRecord>>
    /**
     * The parameter order varies among these three: searchByKeyword takes userId first, while
     * findFileByName and clearCache take releaseId first.
     */
    fun searchByKeyword(userId: String, releaseIds: List<String>): Flow<List<String>>
    fun findFileByName(releaseId: String, userId: String): Flow<List<String>>
    fun clearCache(releaseId: String, userId: String): Flow<List<String>>
    /**
     * These six streams emit a single Int per emission for the given userId.
     */
    fun fetchTimeline(userId: String): Flow<Int>
    fun observeFavoriteCount(userId: String): Flow<Int>
    fun fetchSummary(userId: String): Flow<Int>
    fun observePurchasedCount(userId: String): Flow<Int>
    fun observeReviewedCount(userId: String): Flow<Int>
    fun removeFavorite(userId: String): Flow<Int>

    /**
     * Each check takes releaseId before ownerId, the reverse of removeReleases, and emits a
     * Boolean.
     */
    fun isFinished(releaseId: String, ownerId: String): Flow<Boolean>
    fun isFavorite(releaseId: String, ownerId: String): Flow<Boolean>
    fun isInWishlist(releaseId: String, ownerId: String): Flow<Boolean>
}
