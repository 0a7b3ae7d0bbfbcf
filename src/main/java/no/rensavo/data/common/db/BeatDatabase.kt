/*
 * Exposes the app's data-access objects through one RoomDatabase subclass: each abstract accessor
 * returns one DAO-style type, and a concrete database implementation supplies the bodies, so
 * callers fetch these objects from the shared database instance instead of creating them. All of
 * them work against the same database, so a change that spans several of them can be grouped with
 * runInTransaction on that instance.
 */
package no.rensavo.data.common.db

import androidx.room.RoomDatabase

import app.data.dao.ActorDao
import app.data.dao.AggregatedRatingDao
import app.data.dao.ApiClient
import app.data.dao.BannerOverlayDao
import app.data.dao.BookmarkDao
import app.data.dao.ChapterDao
import app.data.dao.ProfileDataSource
import app.data.dao.EntryDao
import app.data.dao.GenreDao
import app.data.dao.ImageDao2
import app.data.dao.LayoutSectionDao
import app.data.dao.MediaProgressDao
import app.data.dao.MimeTypeDao
import app.data.dao.PlaybackSpeedDao
import app.data.dao.PostponedActionDao
import app.data.dao.PreferenceDao
import app.data.dao.RatingDao
import app.data.dao.ReleaseAlternateDao
import app.data.dao.ReleaseArtistDao
import app.data.dao.ReleaseExternalIdDao
import app.data.dao.ReleaseFeatureDao
import app.data.dao.ReleaseGroupDao
import app.data.dao.SearchQueryDao
import app.data.dao.SearchQueryDao2
import app.data.dao.SeriesCatalogDao
import app.data.dao.SeriesDao
import app.data.dao.SyncDao
import app.data.dao.TrackDao
import app.data.dao.TrackPositionDao
import app.data.dao.UserFeatureDao
import app.data.dao.UserProfileDao

import app.database.entity.ReleaseTechnicalProtectionDao

abstract class BeatDatabase : RoomDatabase() {
    abstract fun imageDao(): ImageDao2
    abstract fun layoutSectionDao(): LayoutSectionDao
    abstract fun mediaProgressDao(): MediaProgressDao
    abstract fun mimeTypeDao(): MimeTypeDao
    abstract fun playbackSpeedDao(): PlaybackSpeedDao
    abstract fun postponedActionDao(): PostponedActionDao
    abstract fun trackPositionDao(): TrackPositionDao
    abstract fun ratingDao(): RatingDao
    abstract fun preferenceDao(): PreferenceDao
    abstract fun releaseAlternateDao(): ReleaseAlternateDao
    /**
     * apiClient and profileDataSource come from app.data.dao like the DAO accessors and are
     * exposed the same way.
     */
    abstract fun apiClient(): ApiClient
    abstract fun releaseExternalIdDao(): ReleaseExternalIdDao
    abstract fun releaseFeatureDao(): ReleaseFeatureDao
    abstract fun releaseGroupDao(): ReleaseGroupDao
    /**
     * This accessor's type is imported from app.database.entity, unlike the others, which come
     * from app.data.dao.
     */
    abstract fun releaseTechnicalProtectionDao(): ReleaseTechnicalProtectionDao
    abstract fun searchQueryDao(): SearchQueryDao
    abstract fun seriesDao(): SeriesDao
    abstract fun trackDao(): TrackDao
    abstract fun syncDao(): SyncDao
    /**
     * searchQueryDao2 returns SearchQueryDao2, a different type from the one searchQueryDao
     * returns.
     */
    abstract fun searchQueryDao2(): SearchQueryDao2
    abstract fun userFeatureDao(): UserFeatureDao
    abstract fun userProfileDao(): UserProfileDao
    abstract fun actorDao(): ActorDao
    abstract fun aggregatedRatingDao(): AggregatedRatingDao
    abstract fun releaseArtistDao(): ReleaseArtistDao
    abstract fun seriesCatalogDao(): SeriesCatalogDao
    abstract fun bannerOverlayDao(): BannerOverlayDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun chapterDao(): ChapterDao
    abstract fun entryDao(): EntryDao
    abstract fun genreDao(): GenreDao
    abstract fun profileDataSource(): ProfileDataSource
}
