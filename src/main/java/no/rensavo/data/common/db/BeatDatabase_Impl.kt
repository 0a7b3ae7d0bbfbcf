/*
 * Builds, checks and resets the SQLite schema behind BeatDatabase, and hands out one lazily built
 * DAO per interface. createOpenHelper() wraps a delegate in a RoomOpenHelper. On a new file the
 * delegate's createAllTables() writes 49 tables plus the identity row. dropAllTables() removes the
 * same tables when Room resets the schema instead of migrating. onValidateSchema() compares every
 * live table with its expected shape after migrations. The table list, the version 36 and the
 * identity string must agree across the tracker, the delegate and the migration list.
 * clearAllTables() deletes the data and keeps the schema.
 */
package no.rensavo.data.common.db

import android.content.Context
import app.data.dao.ActorDao
import app.data.dao.ActorDaoImpl
import app.data.dao.AggregatedRatingDao
import app.data.dao.AggregatedRatingDaoImpl
import app.data.dao.ApiClient
import app.data.dao.ReleaseDao as ApiClientImpl
import app.data.dao.BannerOverlayDao
import app.data.dao.BannerOverlayDaoImpl
import app.data.dao.BookmarkDao
import app.data.dao.BookmarkDao2 as BookmarkDaoImpl
import app.data.dao.ChapterDao
import app.data.dao.ChapterDaoImpl
import app.data.dao.EntryDao
import app.data.dao.DownloadDaoImpl as EntryDaoImpl
import app.data.dao.GenreDao
import app.data.dao.GenreDaoImpl
import app.data.dao.ImageDao2
import app.data.dao.ImageDao as ImageDao2Impl
import app.data.dao.LayoutSectionDao
import app.data.dao.LayoutSectionDaoImpl
import app.data.dao.MediaProgressDao
import app.data.dao.MediaProgressDaoImpl
import app.data.dao.MimeTypeDao
import app.data.dao.MimeTypeDaoImpl
import app.data.dao.PlaybackSpeedDao
import app.data.dao.PlaybackSpeedDaoImpl
import app.data.dao.PostponedActionDao
import app.data.dao.PostponedActionDaoImpl
import app.data.dao.PreferenceDao
import app.data.dao.ReaderThemeDaoImpl as PreferenceDaoImpl
import app.data.dao.ProfileDataSource
import app.data.dao.StreamContextDao as ProfileDataSourceImpl
import app.data.dao.RatingDao
import app.data.dao.RatingDaoImpl
import app.data.dao.ReleaseAlternateDao
import app.data.dao.ReleaseAlternateDao2 as ReleaseAlternateDaoImpl
import app.data.dao.ReleaseArtistDao
import app.data.dao.ReleaseArtistDaoImpl
import app.data.dao.ReleaseExternalIdDao
import app.data.dao.ReleaseExternalIdDaoImpl
import app.data.dao.ReleaseFeatureDao
import app.data.dao.ReleaseFeatureDaoImpl
import app.data.dao.ReleaseGroupDao
import app.data.dao.ReleaseGroupDao_Impl as ReleaseGroupDaoImpl
import app.data.dao.SearchQueryDao
import app.data.dao.SearchQueryDao2
import app.data.dao.UserBaseChangeIdDaoImpl as SearchQueryDao2Impl
import app.data.dao.SearchQueryDaoImpl
import app.data.dao.SeriesCatalogDao
import app.data.dao.NorleRelDaoImpl as SeriesCatalogDaoImpl
import app.data.dao.SeriesDao
import app.data.dao.SeriesDaoImpl
import app.data.dao.SyncDao
import app.data.dao.SyncDaoImpl
import app.data.dao.TrackDao
import app.data.dao.TrackDaoImpl
import app.data.dao.TrackPositionDao
import app.data.dao.PriceDaoImpl as TrackPositionDaoImpl
import app.data.dao.UserFeatureDao
import app.data.dao.UserFeatureDaoImpl
import app.data.dao.UserProfileDao
import app.data.dao.UserProfileDaoImpl
import app.db.migration.AddReleaseGroupDescription
import app.db.migration.AddSeriesDescription
import app.db.migration.AddUserProfileAvatarId
import app.db.migration.AddUserProfileEmailAndMsisdn
import app.db.migration.AutoMigrationSpecLegacy
import app.db.migration.CreateChapterTable
import app.db.migration.CreateLayoutSectionAndBannerOverlayTables
import app.db.migration.CreatePlaybackSpeedTable
import app.db.migration.CreateQuotaTable
import app.db.migration.CreateReaderThemeTable
import app.db.migration.CreateReleaseAlternateTable
import app.db.migration.CreateSeriesReleaseTable
import app.db.migration.CreateStreamContextTable
import app.db.migration.CreateUserProfileTable
import app.db.migration.DropQuotaTable
import app.db.migration.MigrateBookmarksAndUserActions
import app.db.migration.DatabaseMigrator
import app.db.migration.LowercaseEntityTypes
import app.db.migration.Migration11To12
import app.db.migration.Migration13To14
import app.db.migration.Migration14To15
import app.db.migration.Migration16To17
import app.db.migration.Migration17To18
import app.db.migration.Migration18To19
import app.db.migration.Migration20To21
import app.db.migration.RebuildTopAndWishlistReleases
import app.db.migration.RenameItemProgressToMediaProgress
import app.database.entity.ReleaseTechnicalProtectionDao
import app.database.entity.ReleaseTechnicalProtectionDaoImpl
import app.screens.SqlStatementExecutor
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * The suppression covers the whole class body. Room calls createInvalidationTracker(),
 * createOpenHelper(), getAutoMigrations() and getRequiredTypeConverters() while setting the
 * database up. Application code reaches the data only through the DAO accessors at the end of the
 * class.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class BeatDatabase_Impl : BeatDatabase() {
  /**
   * Each DAO sits behind its own Kotlin lazy delegate in the default synchronized mode, so its
   * constructor runs at most once per database instance. If two threads ask for the same DAO first
   * at the same moment, one waits and both get the same object. Every DAO is built from this
   * database alone, and none is created until its accessor first reads .value.
   */
  val _actorDao: Lazy<ActorDaoImpl> = lazy {
    ActorDaoImpl(this)
  }

  /**
   * Same lazy pattern as the actor field; aggregatedRatingDao() is the accessor that reads it, and
   * AggregatedRatingDao is listed with no converters in getRequiredTypeConverters().
   */
  val _aggregatedRatingDao: Lazy<AggregatedRatingDaoImpl> = lazy {
    AggregatedRatingDaoImpl(this)
  }

  /**
   * Built on first call of releaseArtistDao(); the interface ReleaseArtistDao is the first key put
   * into the converter map further down.
   */
  val _releaseArtistDao: Lazy<ReleaseArtistDaoImpl> = lazy {
    ReleaseArtistDaoImpl(this)
  }

  /**
   * SeriesCatalogDaoImpl is the import alias of NorleRelDaoImpl, so a NorleRelDaoImpl is what gets
   * built here and what seriesCatalogDao() returns, typed as SeriesCatalogDao.
   */
  val _seriesCatalogDao: Lazy<SeriesCatalogDaoImpl> = lazy {
    SeriesCatalogDaoImpl(this)
  }

  /**
   * Built on first call of bannerOverlayDao(); the banner_overlay table it shares a name with has
   * no index beyond its AUTOINCREMENT key.
   */
  val _bannerOverlayDao: Lazy<BannerOverlayDaoImpl> = lazy {
    BannerOverlayDaoImpl(this)
  }

  /**
   * BookmarkDaoImpl is the import alias of BookmarkDao2, so bookmarkDao() returns a BookmarkDao2
   * instance typed as BookmarkDao.
   */
  val _bookmarkDao: Lazy<BookmarkDaoImpl> = lazy {
    BookmarkDaoImpl(this)
  }

  /**
   * Built on first call of chapterDao(); chapter is the last table in every list of this class,
   * and ChapterDao is the last key in the converter map.
   */
  val _chapterDao: Lazy<ChapterDaoImpl> = lazy {
    ChapterDaoImpl(this)
  }

  /**
   * EntryDaoImpl is the import alias of DownloadDaoImpl, so entryDao() returns a DownloadDaoImpl
   * instance typed as EntryDao.
   */
  val _entryDao: Lazy<EntryDaoImpl> = lazy {
    EntryDaoImpl(this)
  }

  /**
   * Built on first call of genreDao(); GenreDao appears in the converter map with an empty list
   * like every other DAO interface.
   */
  val _genreDao: Lazy<GenreDaoImpl> = lazy {
    GenreDaoImpl(this)
  }

  /**
   * ImageDao2Impl is the import alias of ImageDao, so the object built here is an ImageDao, and
   * imageDao() hands it out typed as ImageDao2.
   */
  val _imageDao2: Lazy<ImageDao2Impl> = lazy {
    ImageDao2Impl(this)
  }

  /**
   * Built on first call of layoutSectionDao(); nothing in this class reads it besides that
   * accessor.
   */
  val _layoutSectionDao: Lazy<LayoutSectionDaoImpl> = lazy {
    LayoutSectionDaoImpl(this)
  }

  /**
   * Built on first call of mediaProgressDao().
   */
  val _mediaProgressDao: Lazy<MediaProgressDaoImpl> = lazy {
    MediaProgressDaoImpl(this)
  }

  /**
   * Built on first call of mimeTypeDao().
   */
  val _mimeTypeDao: Lazy<MimeTypeDaoImpl> = lazy {
    MimeTypeDaoImpl(this)
  }

  /**
   * Built on first call of playbackSpeedDao(); playback_speed is one of the tables added by the
   * numbered migration steps, CreatePlaybackSpeedTable(28, 29).
   */
  val _playbackSpeedDao: Lazy<PlaybackSpeedDaoImpl> = lazy {
    PlaybackSpeedDaoImpl(this)
  }

  /**
   * Built on first call of postponedActionDao().
   */
  val _postponedActionDao: Lazy<PostponedActionDaoImpl> = lazy {
    PostponedActionDaoImpl(this)
  }

  /**
   * TrackPositionDaoImpl is the import alias of PriceDaoImpl, so trackPositionDao() returns a
   * PriceDaoImpl instance typed as TrackPositionDao.
   */
  val _trackPositionDao: Lazy<TrackPositionDaoImpl> = lazy {
    TrackPositionDaoImpl(this)
  }

  /**
   * Built on first call of ratingDao().
   */
  val _ratingDao: Lazy<RatingDaoImpl> = lazy {
    RatingDaoImpl(this)
  }

  /**
   * PreferenceDaoImpl is the import alias of ReaderThemeDaoImpl, so preferenceDao() returns a
   * ReaderThemeDaoImpl instance typed as PreferenceDao.
   */
  val _preferenceDao: Lazy<PreferenceDaoImpl> = lazy {
    PreferenceDaoImpl(this)
  }

  /**
   * ReleaseAlternateDaoImpl is the import alias of ReleaseAlternateDao2, so releaseAlternateDao()
   * returns a ReleaseAlternateDao2 instance typed as ReleaseAlternateDao.
   */
  val _releaseAlternateDao: Lazy<ReleaseAlternateDaoImpl> = lazy {
    ReleaseAlternateDaoImpl(this)
  }

  /**
   * ApiClientImpl is built like the DAOs, from this database alone, and is listed in getRequiredTypeConverters() under
   * ApiClient.
   */
  val _apiClient: Lazy<ApiClientImpl> = lazy {
    // ApiClientImpl is the import alias of ReleaseDao, so the object constructed here is a
    // ReleaseDao, exposed by apiClient() as ApiClient.
    ApiClientImpl(this)
  }

  /**
   * Built on first call of releaseExternalIdDao().
   */
  val _releaseExternalIdDao: Lazy<ReleaseExternalIdDaoImpl> = lazy {
    ReleaseExternalIdDaoImpl(this)
  }

  /**
   * Built on first call of releaseFeatureDao().
   */
  val _releaseFeatureDao: Lazy<ReleaseFeatureDaoImpl> = lazy {
    ReleaseFeatureDaoImpl(this)
  }

  /**
   * ReleaseGroupDaoImpl is the import alias of ReleaseGroupDao_Impl, so that is the class built
   * here and returned by releaseGroupDao().
   */
  val _releaseGroupDao: Lazy<ReleaseGroupDaoImpl> = lazy {
    ReleaseGroupDaoImpl(this)
  }

  /**
   * ReleaseTechnicalProtectionDaoImpl and its interface are imported from app.database.entity,
   * while every other DAO here comes from app.data.dao; apart from the package it is handled
   * exactly like the rest.
   */
  val _releaseTechnicalProtectionDao: Lazy<ReleaseTechnicalProtectionDaoImpl> = lazy {
    ReleaseTechnicalProtectionDaoImpl(this)
  }

  /**
   * Built on first call of searchQueryDao(); this field and the separate searchQueryDao2 field
   * hold different objects of different classes.
   */
  val _searchQueryDao: Lazy<SearchQueryDaoImpl> = lazy {
    SearchQueryDaoImpl(this)
  }

  /**
   * Built on first call of seriesDao().
   */
  val _seriesDao: Lazy<SeriesDaoImpl> = lazy {
    SeriesDaoImpl(this)
  }

  /**
   * ProfileDataSourceImpl is the import alias of StreamContextDao, so profileDataSource() returns
   * a StreamContextDao instance typed as ProfileDataSource.
   */
  val _profileDataSource: Lazy<ProfileDataSourceImpl> = lazy {
    ProfileDataSourceImpl(this)
  }

  /**
   * Built on first call of trackDao().
   */
  val _trackDao: Lazy<TrackDaoImpl> = lazy {
    TrackDaoImpl(this)
  }

  /**
   * Built on first call of syncDao(); SyncDao is listed in the converter map like the Dao-named
   * interfaces.
   */
  val _syncDao: Lazy<SyncDaoImpl> = lazy {
    SyncDaoImpl(this)
  }

  /**
   * SearchQueryDao2Impl is the import alias of UserBaseChangeIdDaoImpl, so searchQueryDao2()
   * returns a UserBaseChangeIdDaoImpl instance typed as SearchQueryDao2.
   */
  val _searchQueryDao2: Lazy<SearchQueryDao2Impl> = lazy {
    SearchQueryDao2Impl(this)
  }

  /**
   * Built on first call of userFeatureDao().
   */
  val _userFeatureDao: Lazy<UserFeatureDaoImpl> = lazy {
    UserFeatureDaoImpl(this)
  }

  /**
   * Built on first call of userProfileDao(); it is the last of the 32 lazy fields, one for each
   * accessor at the end of the class.
   */
  val _userProfileDao: Lazy<UserProfileDaoImpl> = lazy {
    UserProfileDaoImpl(this)
  }

  /**
   * The 49 names must match the tables created in createAllTables() one for one. The two empty maps mean no
   * table here is registered with a shadow table and no view depends on these tables.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val viewTables: MutableMap<String, Set<String>> = HashMap(0)
    // The tracker watches writes to exactly these names and notifies observers whose queries read
    // them. A table created in createAllTables() but left off this list could change without any
    // observer being told. The order matches dropAllTables() and onValidateSchema(), so the three
    // lists can be compared entry by entry.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "actor", "release", "release_actor",
        "release_group", "banner", "banner_group", "banner_group_banner", "image",
        "actor_top_release", "series", "recent_release", "purchased_release", "borrowed_release",
        "finished_release", "reviewed_release", "release_group_release", "aggregated_rating",
        "bookmark", "user_bookmark", "track", "mime_type", "media_progress", "search_query",
        "rating", "user_release_rating", "download", "related_release", "postponed_action", "price",
        "wishlist_release", "release_genre", "release_external_id", "release_alternate",
        "layout_section", "banner_overlay", "reader_theme", "user_release_group",
        "pending_removal_user_group_release", "release_feature", "user_feature",
        "favorite_release", "release_technical_protection", "user_profile", "series_release",
        "stream_context", "playback_speed", "user_base_change_id", "user_action", "chapter")
  }

  /**
   * First the method builds the RoomOpenHelper delegate, which owns creation, destructive reset,
   * opening and validation of the schema. It then wraps that delegate in a SupportSQLiteOpenHelper
   * from the factory carried by config. The delegate's callbacks run only when that helper opens
   * the file.
   */
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 36 passed here equals the target of the last entry in getAutoMigrations(), CreateChapterTable(35, 36).
    // When a new table or column is added, this number, the statements in createAllTables(), the checks in onValidateSchema()
    // and the migration list have to move together.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(36) {
      // Runs when RoomOpenHelper finds a file with no schema. Every statement uses IF NOT EXISTS,
      // so a table that already exists under one of these names is left as it is, rows included,
      // instead of causing an error.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each CREATE UNIQUE INDEX comes after the CREATE TABLE of its table in the argument
        // order. release_actor keys on an AUTOINCREMENT reference_id, while the unique index on
        // (release_id, actor_id, role) holds the natural key. Rows (r1, a1, narrator) and (r1, a1,
        // author) can both exist, but a second (r1, a1, narrator) is rejected by the index, not by
        // the primary key.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `actor` (`actor_id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort_name` TEXT, `bio_summary` TEXT, `bio_content` TEXT, PRIMARY KEY(`actor_id`))",
            "CREATE TABLE IF NOT EXISTS `release` (`release_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `copyright` TEXT, `description` TEXT, `language` TEXT, `original_title` TEXT, `release_date` TEXT, `media_available_from` TEXT, `url` TEXT, `series_id` TEXT, `release_number` INTEGER, PRIMARY KEY(`release_id`))",
            "CREATE TABLE IF NOT EXISTS `release_actor` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL, `role` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_actor_release_id_actor_id_role` ON `release_actor` (`release_id`, `actor_id`, `role`)")
        // release_group and banner_group follow the release_actor shape: an AUTOINCREMENT
        // reference_id as primary key plus a unique index on the text id. A second row with the
        // same release_group_id therefore conflicts on the index. banner instead uses its text
        // banner_id directly as primary key and has no index.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_group_id` ON `release_group` (`release_group_id`)",
            "CREATE TABLE IF NOT EXISTS `banner` (`banner_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `subtitle` TEXT, `title` TEXT, PRIMARY KEY(`banner_id`))",
            "CREATE TABLE IF NOT EXISTS `banner_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `name` TEXT NOT NULL)")
        // image has no surrogate key. Its composite primary key (entity_id, entity_type, width)
        // allows one url per width. The same entity stored at widths 300 and 600 makes two rows,
        // while a second row for that entity at 600 conflicts. banner_group_banner links a group
        // to a banner through a unique pair.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_group_id` ON `banner_group` (`banner_group_id`)",
            "CREATE TABLE IF NOT EXISTS `banner_group_banner` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `banner_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_banner_group_id_banner_id` ON `banner_group_banner` (`banner_group_id`, `banner_id`)",
            "CREATE TABLE IF NOT EXISTS `image` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `width` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`entity_id`, `entity_type`, `width`))")
        // series keeps a plain text primary key and no index. actor_top_release and recent_release
        // are link tables in the reference_id-plus-unique-pair form. Because recent_release pairs
        // a release with a user_id, the same release can appear once for each user.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)",
            "CREATE TABLE IF NOT EXISTS `series` (`series_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`series_id`))",
            "CREATE TABLE IF NOT EXISTS `recent_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        // purchased_release and borrowed_release add a NOT NULL INTEGER flag to the release/user
        // pair. The unique index on (release_id, user_id) allows at most one row per user and
        // release, and that row holds a single flag value.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_release_release_id_user_id` ON `recent_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `purchased_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_purchased` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_purchased_release_release_id_user_id` ON `purchased_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `borrowed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_borrowed` INTEGER NOT NULL)")
        // finished_release and reviewed_release carry no flag column. The unique (release_id,
        // user_id) index is their only constraint beyond the surrogate key: one row per release
        // per user.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_borrowed_release_release_id_user_id` ON `borrowed_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `finished_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_finished_release_release_id_user_id` ON `finished_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `reviewed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        // release_group_release puts release_group_id first in its unique index, and the expected
        // index in onValidateSchema() lists the columns in the same order. Swapping the two names
        // in one place and not the other makes validation fail. aggregated_rating keys on
        // release_id alone; its REAL value is NOT NULL, while the total may be NULL.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_reviewed_release_release_id_user_id` ON `reviewed_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `release_group_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_release_group_id_release_id` ON `release_group_release` (`release_group_id`, `release_id`)",
            "CREATE TABLE IF NOT EXISTS `aggregated_rating` (`release_id` TEXT NOT NULL, `aggregated_rating_value` REAL NOT NULL, `aggregated_rating_total` INTEGER, PRIMARY KEY(`release_id`))")
        // In bookmark, only bookmark_id, entity_type and entity_id are NOT NULL; every position
        // field may be NULL. user_bookmark links a bookmark_id to a user_id with the usual
        // surrogate key and unique pair. track's unique (release_id, track_id) index is created by
        // the next call, right after its table.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))",
            "CREATE TABLE IF NOT EXISTS `user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `track` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT NOT NULL)")
        // mime_type keys on entity_id alone, so two rows with the same entity_id but different
        // entity_type conflict. media_progress keys on (user_id, entity_id, entity_type) and keeps
        // local and remote position, selector, ratio and change time in separate nullable columns.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_track_release_id_track_id` ON `track` (`release_id`, `track_id`)",
            "CREATE TABLE IF NOT EXISTS `mime_type` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `mime_type` TEXT NOT NULL, PRIMARY KEY(`entity_id`))",
            "CREATE TABLE IF NOT EXISTS `media_progress` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `position_type` TEXT, `local_position_changed_at` TEXT, `remote_position_changed_at` TEXT, `local_position` INTEGER, `remote_position` INTEGER, `local_position_selector` TEXT, `local_position_ratio` REAL, `remote_position_selector` TEXT, `remote_position_ratio` REAL, PRIMARY KEY(`user_id`, `entity_id`, `entity_type`))",
            "CREATE TABLE IF NOT EXISTS `search_query` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        // search_query's unique index puts query before user_id. The same text searched by two
        // users makes two rows, while the same text saved twice for one user conflicts. rating is
        // keyed by its own text id, and user_release_rating links that rating_id to a user_id.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_query_query_user_id` ON `search_query` (`query`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `rating` (`rating_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `value` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`rating_id`))",
            "CREATE TABLE IF NOT EXISTS `user_release_rating` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rating_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_rating_rating_id_user_id` ON `user_release_rating` (`rating_id`, `user_id`)")
        // download's primary key is (release_id, track_id, user_id), which allows one row per
        // track of a release for each user. download_attempt is the only column in the schema with
        // a DEFAULT, 0, and onValidateSchema() expects that same default text. postponed_action
        // keys on (user_id, postponed_action), so each user has at most one row per action.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `download` (`release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT, `target_file_path` TEXT NOT NULL, `status` TEXT NOT NULL, `failure_reason` TEXT, `download_attempt` INTEGER NOT NULL DEFAULT 0, `added_at` TEXT NOT NULL, PRIMARY KEY(`release_id`, `track_id`, `user_id`))",
            "CREATE TABLE IF NOT EXISTS `related_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `related_release_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_related_release_release_id_related_release_id` ON `related_release` (`release_id`, `related_release_id`)",
            "CREATE TABLE IF NOT EXISTS `postponed_action` (`user_id` TEXT NOT NULL, `postponed_action` TEXT NOT NULL, `action_info` TEXT, PRIMARY KEY(`user_id`, `postponed_action`))")
        // price is keyed by (release_id, currency), so one release holds one price per currency,
        // for example two rows for two currencies. In release_genre the composite key (release_id,
        // genre) is the whole row, so storing a genre twice for a release conflicts.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `price` (`release_id` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`release_id`, `currency`))",
            "CREATE TABLE IF NOT EXISTS `wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `release_genre` (`release_id` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`release_id`, `genre`))")
        // release_external_id keys on all three of its columns, so a release may carry several ids
        // of one type and one id under several types. release_alternate's key is
        // (alternate_release_id, source_release_id), with type outside it. layout_section and
        // banner_overlay have only the AUTOINCREMENT key and no index, so the schema lets two rows
        // differ in reference_id alone.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_external_id` (`release_id` TEXT NOT NULL, `release_external_id` TEXT NOT NULL, `release_external_id_type` TEXT NOT NULL, PRIMARY KEY(`release_id`, `release_external_id`, `release_external_id_type`))",
            "CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))",
            "CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)",
            "CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)")
        // reader_theme holds one row per user_id, and all four of its settings are NOT NULL.
        // pending_removal_user_group_release has no surrogate key. Its three-column key (user_id,
        // user_release_group_id, release_id) makes inserting the same pending entry twice a
        // conflict.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))",
            "CREATE TABLE IF NOT EXISTS `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_group_release_group_id_user_id` ON `user_release_group` (`release_group_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))")
        // release_feature and user_feature allow a NULL user_id and have no unique index, so
        // several rows with the same name can coexist. Their enabled column is an INTEGER NOT
        // NULL, the usual SQLite storage for a boolean. favorite_release uses the release/user
        // link form with its unique pair index.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)",
            "CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)",
            "CREATE TABLE IF NOT EXISTS `favorite_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_release_release_id_user_id` ON `favorite_release` (`release_id`, `user_id`)")
        // release_technical_protection, like release_genre, consists of key columns only.
        // user_profile pairs its AUTOINCREMENT reference_id with a unique index on user_id,
        // created by the next statement; first_name, last_name, username, avatar_id, email and
        // msisdn are nullable.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))",
            "CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL, `avatar_id` TEXT, `email` TEXT, `msisdn` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)",
            "CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)")
        // stream_context keeps one context per (user_id, track_id). playback_speed has a nullable
        // user_id and no index. user_base_change_id holds a single INTEGER change_id per user_id.
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)",
            "CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))",
            "CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `user_base_change_id` (`user_id` TEXT NOT NULL, `change_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
        // room_master_table is created last, and the INSERT right after its CREATE depends on that
        // order. The stored string is the one RoomOpenHelper checks on each later open against the
        // first string passed after this delegate. INSERT OR REPLACE with the fixed id keeps a
        // single row however often this runs.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `user_action` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `action_type` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entity_id`, `action_type`))",
            "CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '275476bce43ea0aa16a938c04f194ccc')")
      }

      // Drops the same 49 tables listed in createInvalidationTracker(), in the same order. room_master_table is not
      // dropped here. A table added to createAllTables() and createInvalidationTracker() has to be added here too, or it survives the
      // drop.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        // RoomOpenHelper calls this when it resets the schema instead of migrating. IF EXISTS
        // turns a table absent from the file into a no-op instead of an error, so a partly built
        // file can still be cleared.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `actor`",
            "DROP TABLE IF EXISTS `release`", "DROP TABLE IF EXISTS `release_actor`",
            "DROP TABLE IF EXISTS `release_group`")
        // Second group: banner tables and image.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `banner`",
            "DROP TABLE IF EXISTS `banner_group`", "DROP TABLE IF EXISTS `banner_group_banner`",
            "DROP TABLE IF EXISTS `image`")
        // Third group: actor_top_release, series, recent_release and purchased_release.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `actor_top_release`",
            "DROP TABLE IF EXISTS `series`", "DROP TABLE IF EXISTS `recent_release`",
            "DROP TABLE IF EXISTS `purchased_release`")
        // Dropping a table also removes its indexes in SQLite, so none of the CREATE UNIQUE INDEX
        // statements needs a matching DROP INDEX.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `borrowed_release`",
            "DROP TABLE IF EXISTS `finished_release`", "DROP TABLE IF EXISTS `reviewed_release`",
            "DROP TABLE IF EXISTS `release_group_release`")
        // Fifth group: aggregated_rating, bookmark, user_bookmark and track.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `aggregated_rating`",
            "DROP TABLE IF EXISTS `bookmark`", "DROP TABLE IF EXISTS `user_bookmark`",
            "DROP TABLE IF EXISTS `track`")
        // Sixth group: mime_type, media_progress, search_query and rating.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `mime_type`",
            "DROP TABLE IF EXISTS `media_progress`", "DROP TABLE IF EXISTS `search_query`",
            "DROP TABLE IF EXISTS `rating`")
        // Seventh group: user_release_rating, download, related_release and postponed_action.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `user_release_rating`",
            "DROP TABLE IF EXISTS `download`", "DROP TABLE IF EXISTS `related_release`",
            "DROP TABLE IF EXISTS `postponed_action`")
        // Eighth group: price, wishlist_release, release_genre and release_external_id.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `price`",
            "DROP TABLE IF EXISTS `wishlist_release`", "DROP TABLE IF EXISTS `release_genre`",
            "DROP TABLE IF EXISTS `release_external_id`")
        // Ninth group: release_alternate, layout_section, banner_overlay and reader_theme.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `release_alternate`",
            "DROP TABLE IF EXISTS `layout_section`", "DROP TABLE IF EXISTS `banner_overlay`",
            "DROP TABLE IF EXISTS `reader_theme`")
        // Tenth group: user_release_group, pending_removal_user_group_release, release_feature and
        // user_feature.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `user_release_group`",
            "DROP TABLE IF EXISTS `pending_removal_user_group_release`",
            "DROP TABLE IF EXISTS `release_feature`", "DROP TABLE IF EXISTS `user_feature`")
        // Eleventh group: favorite_release, release_technical_protection, user_profile and
        // series_release.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `favorite_release`",
            "DROP TABLE IF EXISTS `release_technical_protection`",
            "DROP TABLE IF EXISTS `user_profile`", "DROP TABLE IF EXISTS `series_release`")
        // Twelfth group: stream_context, playback_speed, user_base_change_id and user_action.
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `stream_context`",
            "DROP TABLE IF EXISTS `playback_speed`", "DROP TABLE IF EXISTS `user_base_change_id`",
            "DROP TABLE IF EXISTS `user_action`")
        // chapter is the one table left over after twelve groups of four, so it goes through db.execSQL
        // on its own instead of execAll.
        db.execSQL("DROP TABLE IF EXISTS `chapter`")
        // Callbacks hear onDestructiveMigration only after every drop has run, so a callback that
        // looks at the file sees it without these tables. RoomOpenHelper recreates them afterwards
        // through createAllTables(); this method itself creates nothing.
        val callbacks = this@BeatDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onDestructiveMigration(db)
          }
        }
      }

      // The loop over mCallbacks only runs when it is not null. A database built without registered
      // callbacks skips it.
      override fun onCreate(db: SupportSQLiteDatabase) {
        // RoomOpenHelper has already run createAllTables() on the new file before it reaches this
        // point, so a callback here can insert seed rows into existing tables.
        val callbacks = this@BeatDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onCreate(db)
          }
        }
      }

      // The database is stored in mDatabase and passed to internalInitInvalidationTracker before any registered callback runs. Callbacks
      // therefore see the stored instance already set. Moving the loop above these two lines
      // reverses that.
      override fun onOpen(db: SupportSQLiteDatabase) {
        this@BeatDatabase_Impl.mDatabase = db
        // Prepares the InvalidationTracker built in createInvalidationTracker() to watch the 49
        // listed tables on this connection.
        this@BeatDatabase_Impl.internalInitInvalidationTracker(db)
        val callbacks = this@BeatDatabase_Impl.mCallbacks
        if (callbacks != null) {
          for (callback in callbacks) {
            callback.onOpen(db)
          }
        }
      }

      // Runs before RoomOpenHelper applies migration steps. dropFtsSyncTriggers, from
      // androidx.room.util, removes the triggers Room uses to keep FTS tables in sync. This schema
      // registers no shadow tables, as the empty map in createInvalidationTracker() shows.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Compares every table against its expected shape, in the same order as the table list in
      // createInvalidationTracker(). It returns at the first mismatch, so a report only ever names one table even when
      // several differ. It reports success only after all 49 tables pass.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Each table goes through the same steps. The method builds the expected columns, foreign
        // keys and indices and wraps them in a TableInfo. It then reads the live table and returns
        // a failure at the first difference.
        val _columnsActor: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // Each expected column repeats the CREATE statement in createAllTables(). After the name
        // and the declared type, the flag is true exactly when the column is NOT NULL, and the
        // number is the column's place in the PRIMARY KEY clause (0 when it is outside it).
        // Editing one side without the other makes this check fail on every device.
        _columnsActor.put("actor_id", TableInfo.Column("actor_id", "TEXT", true, 1, null, 1))
        _columnsActor.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsActor.put("sort_name", TableInfo.Column("sort_name", "TEXT", false, 0, null, 1))
        _columnsActor.put("bio_summary", TableInfo.Column("bio_summary", "TEXT", false, 0, null, 1))
        _columnsActor.put("bio_content", TableInfo.Column("bio_content", "TEXT", false, 0, null, 1))
        // No table in this schema declares a foreign key, so each expected foreign-key set is
        // empty. A live table carrying any FOREIGN KEY clause would read back a non-empty set and
        // fail.
        val _foreignKeysActor: HashSet<Nothing> = HashSet<Nothing>(0)
        // actor has no CREATE INDEX in createAllTables(), so the expected index set is empty. An
        // index created on the live table by a migration would make the two sets differ.
        val _indicesActor: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        // The name given here must equal the one read on the next line, or the comparison fails on
        // the name alone.
        val _infoActor: TableInfo = TableInfo("actor", _columnsActor, _foreignKeysActor, _indicesActor)
        // TableInfo.read asks SQLite for the live table's columns, foreign keys and indices. If
        // the table does not exist, the read returns no columns, so the comparison fails and the
        // report names this table.
        val _existingActor: TableInfo = TableInfo.read(db, "actor")
        // TableInfo.equals compares name, columns, foreign keys and indices. The iteration order
        // of the HashMap and HashSet plays no part, so the put order above need not follow the
        // CREATE statement.
        if (!_infoActor.equals(_existingActor)) {
          // trimMargin turns the first literal into
          // "actor(no.rensavo.data.common.model.db.ActorEntity).\n Expected:\n" and the second
          // into "\n Found:\n". The report reads as the table and entity name, the expected
          // TableInfo, then the found one. RoomOpenHelper turns a false result into an exception
          // carrying this text.
          return RoomOpenHelper.ValidationResult(false, """
          |actor(no.rensavo.data.common.model.db.ActorEntity).
          | Expected:
          |""".trimMargin() + _infoActor + """
          |
          | Found:
          |""".trimMargin() + _existingActor)
        }
        // The initial capacity is only a sizing hint for the HashMap. A HashMap(12) gets a 16-slot
        // table with a resize threshold of 12, so the twelve release columns fit without a resize.
        // Equality depends on the entries, not on this number.
        val _columnsRelease: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        // release_id is the only primary-key column, at position 1; the other eleven columns show
        // 0, matching PRIMARY KEY(`release_id`).
        _columnsRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        _columnsRelease.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsRelease.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRelease.put("copyright", TableInfo.Column("copyright", "TEXT", false, 0, null, 1))
        _columnsRelease.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsRelease.put("language", TableInfo.Column("language", "TEXT", false, 0, null, 1))
        _columnsRelease.put("original_title", TableInfo.Column("original_title", "TEXT", false, 0, null, 1))
        _columnsRelease.put("release_date", TableInfo.Column("release_date", "TEXT", false, 0, null, 1))
        _columnsRelease.put("media_available_from", TableInfo.Column("media_available_from", "TEXT", false, 0, null, 1))
        _columnsRelease.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsRelease.put("series_id", TableInfo.Column("series_id", "TEXT", false, 0, null, 1))
        // release_number is the only INTEGER column of release and may be NULL, so its flag is
        // false.
        _columnsRelease.put("release_number", TableInfo.Column("release_number", "INTEGER", false, 0, null, 1))
        val _foreignKeysRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRelease: TableInfo = TableInfo("release", _columnsRelease, _foreignKeysRelease,
            _indicesRelease)
        val _existingRelease: TableInfo = TableInfo.read(db, "release")
        if (!_infoRelease.equals(_existingRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release(no.rensavo.data.common.model.db.ReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRelease)
        }
        val _columnsReleaseActor: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // reference_id is declared INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL and is expected as
        // INTEGER, not null, primary-key position 1. TableInfo.Column carries no AUTOINCREMENT
        // field, so that keyword does not take part in the comparison.
        _columnsReleaseActor.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsReleaseActor.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsReleaseActor.put("actor_id", TableInfo.Column("actor_id", "TEXT", true, 0, null, 1))
        _columnsReleaseActor.put("role", TableInfo.Column("role", "TEXT", true, 0, null, 1))
        val _foreignKeysReleaseActor: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseActor: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // An expected index matches by name, uniqueness, column list in order, and per-column sort
        // order. The three ASC entries match the CREATE INDEX statement, which gives no direction
        // for any column.
        _indicesReleaseActor.add(TableInfo.Index("index_release_actor_release_id_actor_id_role", true,
            listOf("release_id", "actor_id", "role"), listOf("ASC", "ASC", "ASC")))
        val _infoReleaseActor: TableInfo = TableInfo("release_actor", _columnsReleaseActor,
            _foreignKeysReleaseActor, _indicesReleaseActor)
        val _existingReleaseActor: TableInfo = TableInfo.read(db, "release_actor")
        if (!_infoReleaseActor.equals(_existingReleaseActor)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_actor(no.rensavo.data.common.model.db.ReleaseActorEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseActor + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseActor)
        }
        val _columnsReleaseGroup: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsReleaseGroup.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsReleaseGroup.put("release_group_id", TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1))
        _columnsReleaseGroup.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // description is the column AddReleaseGroupDescription(24, 25) is named for; here it is
        // nullable text, matching the CREATE statement.
        _columnsReleaseGroup.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        val _foreignKeysReleaseGroup: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGroup: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The index covers release_group_id alone. Its name, index_release_group_release_group_id,
        // must be spelled exactly as in createAllTables(), because the index name is part of the
        // comparison.
        _indicesReleaseGroup.add(TableInfo.Index("index_release_group_release_group_id", true,
            listOf("release_group_id"), listOf("ASC")))
        val _infoReleaseGroup: TableInfo = TableInfo("release_group", _columnsReleaseGroup,
            _foreignKeysReleaseGroup, _indicesReleaseGroup)
        val _existingReleaseGroup: TableInfo = TableInfo.read(db, "release_group")
        if (!_infoReleaseGroup.equals(_existingReleaseGroup)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_group(no.rensavo.data.common.model.db.ReleaseGroupEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGroup + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGroup)
        }
        val _columnsBanner: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsBanner.put("banner_id", TableInfo.Column("banner_id", "TEXT", true, 1, null, 1))
        _columnsBanner.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 0, null, 1))
        _columnsBanner.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, 1))
        _columnsBanner.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, 1))
        _columnsBanner.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        val _foreignKeysBanner: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBanner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBanner: TableInfo = TableInfo("banner", _columnsBanner, _foreignKeysBanner,
            _indicesBanner)
        val _existingBanner: TableInfo = TableInfo.read(db, "banner")
        if (!_infoBanner.equals(_existingBanner)) {
          return RoomOpenHelper.ValidationResult(false, """
          |banner(no.rensavo.data.common.model.db.BannerEntity).
          | Expected:
          |""".trimMargin() + _infoBanner + """
          |
          | Found:
          |""".trimMargin() + _existingBanner)
        }
        // The local names here use NorleRel while the table checked is banner_group, and the
        // failure text names NorleRelEntity. Only the string "banner_group" decides which live
        // table TableInfo.read inspects.
        val _columnsNorleRel: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsNorleRel.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsNorleRel.put("banner_group_id", TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1))
        _columnsNorleRel.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        val _foreignKeysNorleRel: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesNorleRel: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesNorleRel.add(TableInfo.Index("index_banner_group_banner_group_id", true,
            listOf("banner_group_id"), listOf("ASC")))
        val _infoNorleRel: TableInfo = TableInfo("banner_group", _columnsNorleRel,
            _foreignKeysNorleRel, _indicesNorleRel)
        val _existingNorleRel: TableInfo = TableInfo.read(db, "banner_group")
        if (!_infoNorleRel.equals(_existingNorleRel)) {
          return RoomOpenHelper.ValidationResult(false, """
          |banner_group(no.rensavo.data.common.model.db.NorleRelEntity).
          | Expected:
          |""".trimMargin() + _infoNorleRel + """
          |
          | Found:
          |""".trimMargin() + _existingNorleRel)
        }
        val _columnsNorleRelBanner: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsNorleRelBanner.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsNorleRelBanner.put("banner_group_id", TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1))
        _columnsNorleRelBanner.put("banner_id", TableInfo.Column("banner_id", "TEXT", true, 0, null, 1))
        val _foreignKeysNorleRelBanner: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesNorleRelBanner: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The index lists banner_group_id before banner_id, the same order as the CREATE UNIQUE
        // INDEX statement.
        _indicesNorleRelBanner.add(TableInfo.Index("index_banner_group_banner_banner_group_id_banner_id",
            true, listOf("banner_group_id", "banner_id"), listOf("ASC", "ASC")))
        val _infoNorleRelBanner: TableInfo = TableInfo("banner_group_banner",
            _columnsNorleRelBanner, _foreignKeysNorleRelBanner, _indicesNorleRelBanner)
        val _existingNorleRelBanner: TableInfo = TableInfo.read(db, "banner_group_banner")
        if (!_infoNorleRelBanner.equals(_existingNorleRelBanner)) {
          return RoomOpenHelper.ValidationResult(false, """
          |banner_group_banner(no.rensavo.data.common.model.db.NorleRelBannerEntity).
          | Expected:
          |""".trimMargin() + _infoNorleRelBanner + """
          |
          | Found:
          |""".trimMargin() + _existingNorleRelBanner)
        }
        // image is the first table checked whose primary key spans several columns, and it has no
        // index.
        val _columnsImage: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // Positions 1, 2 and 3 follow the order inside PRIMARY KEY(entity_id, entity_type, width),
        // not the column order. Giving width position 1 would fail against a table created by
        // createAllTables().
        _columnsImage.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 1, null, 1))
        _columnsImage.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 2, null, 1))
        _columnsImage.put("width", TableInfo.Column("width", "INTEGER", true, 3, null, 1))
        _columnsImage.put("url", TableInfo.Column("url", "TEXT", true, 0, null, 1))
        val _foreignKeysImage: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesImage: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoImage: TableInfo = TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage)
        val _existingImage: TableInfo = TableInfo.read(db, "image")
        if (!_infoImage.equals(_existingImage)) {
          return RoomOpenHelper.ValidationResult(false, """
          |image(no.rensavo.data.common.model.db.ImageEntity).
          | Expected:
          |""".trimMargin() + _infoImage + """
          |
          | Found:
          |""".trimMargin() + _existingImage)
        }
        val _columnsActorTopRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // Every link table checked from here on starts with the same reference_id column, expected
        // as INTEGER, NOT NULL, primary-key position 1.
        _columnsActorTopRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsActorTopRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsActorTopRelease.put("actor_id", TableInfo.Column("actor_id", "TEXT", true, 0, null, 1))
        val _foreignKeysActorTopRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesActorTopRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesActorTopRelease.add(TableInfo.Index("index_actor_top_release_release_id_actor_id",
            true, listOf("release_id", "actor_id"), listOf("ASC", "ASC")))
        val _infoActorTopRelease: TableInfo = TableInfo("actor_top_release", _columnsActorTopRelease,
            _foreignKeysActorTopRelease, _indicesActorTopRelease)
        val _existingActorTopRelease: TableInfo = TableInfo.read(db, "actor_top_release")
        if (!_infoActorTopRelease.equals(_existingActorTopRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |actor_top_release(no.rensavo.data.common.model.db.ActorTopReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoActorTopRelease + """
          |
          | Found:
          |""".trimMargin() + _existingActorTopRelease)
        }
        val _columnsSeries: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // series keys on its text series_id at position 1; name is NOT NULL and description, added
        // by AddSeriesDescription(22, 23), is nullable.
        _columnsSeries.put("series_id", TableInfo.Column("series_id", "TEXT", true, 1, null, 1))
        _columnsSeries.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsSeries.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        val _foreignKeysSeries: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSeries: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoSeries: TableInfo = TableInfo("series", _columnsSeries, _foreignKeysSeries,
            _indicesSeries)
        val _existingSeries: TableInfo = TableInfo.read(db, "series")
        if (!_infoSeries.equals(_existingSeries)) {
          return RoomOpenHelper.ValidationResult(false, """
          |series(no.rensavo.data.common.model.db.SeriesEntity).
          | Expected:
          |""".trimMargin() + _infoSeries + """
          |
          | Found:
          |""".trimMargin() + _existingSeries)
        }
        val _columnsRecentRelease: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsRecentRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsRecentRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsRecentRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysRecentRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRecentRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesRecentRelease.add(TableInfo.Index("index_recent_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoRecentRelease: TableInfo = TableInfo("recent_release", _columnsRecentRelease,
            _foreignKeysRecentRelease, _indicesRecentRelease)
        val _existingRecentRelease: TableInfo = TableInfo.read(db, "recent_release")
        if (!_infoRecentRelease.equals(_existingRecentRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |recent_release(no.rensavo.data.common.model.db.RecentReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRecentRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRecentRelease)
        }
        val _columnsPurchasedRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsPurchasedRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsPurchasedRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsPurchasedRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        // is_purchased is INTEGER NOT NULL with no DEFAULT, so the expected column carries true
        // and a null default value.
        _columnsPurchasedRelease.put("is_purchased", TableInfo.Column("is_purchased", "INTEGER", true, 0, null, 1))
        val _foreignKeysPurchasedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPurchasedRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesPurchasedRelease.add(TableInfo.Index("index_purchased_release_release_id_user_id",
            true, listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoPurchasedRelease: TableInfo = TableInfo("purchased_release",
            _columnsPurchasedRelease, _foreignKeysPurchasedRelease, _indicesPurchasedRelease)
        val _existingPurchasedRelease: TableInfo = TableInfo.read(db, "purchased_release")
        if (!_infoPurchasedRelease.equals(_existingPurchasedRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |purchased_release(no.rensavo.data.common.model.db.PurchasedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoPurchasedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingPurchasedRelease)
        }
        val _columnsBorrowedRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(4)
        _columnsBorrowedRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsBorrowedRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsBorrowedRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        // is_borrowed mirrors is_purchased: NOT NULL, no default, outside the primary key.
        _columnsBorrowedRelease.put("is_borrowed", TableInfo.Column("is_borrowed", "INTEGER", true, 0, null, 1))
        val _foreignKeysBorrowedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBorrowedRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesBorrowedRelease.add(TableInfo.Index("index_borrowed_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoBorrowedRelease: TableInfo = TableInfo("borrowed_release", _columnsBorrowedRelease,
            _foreignKeysBorrowedRelease, _indicesBorrowedRelease)
        val _existingBorrowedRelease: TableInfo = TableInfo.read(db, "borrowed_release")
        if (!_infoBorrowedRelease.equals(_existingBorrowedRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |borrowed_release(no.rensavo.data.common.model.db.BorrowedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoBorrowedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingBorrowedRelease)
        }
        val _columnsFinishedRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsFinishedRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsFinishedRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsFinishedRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysFinishedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesFinishedRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // Same release/user unique index as recent_release and purchased_release, each under its
        // own table-specific name.
        _indicesFinishedRelease.add(TableInfo.Index("index_finished_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoFinishedRelease: TableInfo = TableInfo("finished_release", _columnsFinishedRelease,
            _foreignKeysFinishedRelease, _indicesFinishedRelease)
        val _existingFinishedRelease: TableInfo = TableInfo.read(db, "finished_release")
        if (!_infoFinishedRelease.equals(_existingFinishedRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |finished_release(no.rensavo.data.common.model.db.FinishedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoFinishedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingFinishedRelease)
        }
        val _columnsReviewedRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsReviewedRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsReviewedRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsReviewedRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysReviewedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReviewedRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesReviewedRelease.add(TableInfo.Index("index_reviewed_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoReviewedRelease: TableInfo = TableInfo("reviewed_release", _columnsReviewedRelease,
            _foreignKeysReviewedRelease, _indicesReviewedRelease)
        val _existingReviewedRelease: TableInfo = TableInfo.read(db, "reviewed_release")
        if (!_infoReviewedRelease.equals(_existingReviewedRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |reviewed_release(no.rensavo.data.common.model.db.ReviewedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoReviewedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingReviewedRelease)
        }
        val _columnsReleaseGroupRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsReleaseGroupRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsReleaseGroupRelease.put("release_group_id", TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1))
        _columnsReleaseGroupRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        val _foreignKeysReleaseGroupRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGroupRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        // The column list starts with release_group_id, as in the CREATE UNIQUE INDEX statement; a
        // different order would count as a different index.
        _indicesReleaseGroupRelease.add(TableInfo.Index("index_release_group_release_release_group_id_release_id",
            true, listOf("release_group_id", "release_id"), listOf("ASC", "ASC")))
        val _infoReleaseGroupRelease: TableInfo = TableInfo("release_group_release",
            _columnsReleaseGroupRelease, _foreignKeysReleaseGroupRelease, _indicesReleaseGroupRelease)
        val _existingReleaseGroupRelease: TableInfo = TableInfo.read(db, "release_group_release")
        if (!_infoReleaseGroupRelease.equals(_existingReleaseGroupRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_group_release(no.rensavo.data.common.model.db.ReleaseGroupReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGroupRelease + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGroupRelease)
        }
        val _columnsAggregatedRating: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsAggregatedRating.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        // aggregated_rating_value is NOT NULL, so its flag is true, while aggregated_rating_total
        // on the next line is the nullable column with flag false.
        _columnsAggregatedRating.put("aggregated_rating_value", TableInfo.Column("aggregated_rating_value", "REAL", true, 0, null, 1))
        _columnsAggregatedRating.put("aggregated_rating_total", TableInfo.Column("aggregated_rating_total", "INTEGER", false, 0, null, 1))
        val _foreignKeysAggregatedRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesAggregatedRating: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoAggregatedRating: TableInfo = TableInfo("aggregated_rating", _columnsAggregatedRating,
            _foreignKeysAggregatedRating, _indicesAggregatedRating)
        val _existingAggregatedRating: TableInfo = TableInfo.read(db, "aggregated_rating")
        if (!_infoAggregatedRating.equals(_existingAggregatedRating)) {
          return RoomOpenHelper.ValidationResult(false, """
          |aggregated_rating(no.rensavo.data.common.model.db.AggregatedRatingEntity).
          | Expected:
          |""".trimMargin() + _infoAggregatedRating + """
          |
          | Found:
          |""".trimMargin() + _existingAggregatedRating)
        }
        val _columnsBookmark: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        // bookmark_id is the sole primary key; every reader and position field below it is
        // nullable, matching the CREATE statement.
        _columnsBookmark.put("bookmark_id", TableInfo.Column("bookmark_id", "TEXT", true, 1, null, 1))
        _columnsBookmark.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, 1))
        _columnsBookmark.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 0, null, 1))
        _columnsBookmark.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
        _columnsBookmark.put("added", TableInfo.Column("added", "TEXT", false, 0, null, 1))
        _columnsBookmark.put("position_type", TableInfo.Column("position_type", "TEXT", false, 0, null, 1))
        // position is an INTEGER that may be NULL; reader_position_ratio further down is its REAL
        // counterpart, also nullable.
        _columnsBookmark.put("position", TableInfo.Column("position", "INTEGER", false, 0, null, 1))
        _columnsBookmark.put("reader_position_selector",
            TableInfo.Column("reader_position_selector", "TEXT", false, 0, null, 1))
        _columnsBookmark.put("reader_position_ratio", TableInfo.Column("reader_position_ratio", "REAL", false, 0, null, 1))
        val _foreignKeysBookmark: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBookmark: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBookmark: TableInfo = TableInfo("bookmark", _columnsBookmark, _foreignKeysBookmark,
            _indicesBookmark)
        val _existingBookmark: TableInfo = TableInfo.read(db, "bookmark")
        if (!_infoBookmark.equals(_existingBookmark)) {
          return RoomOpenHelper.ValidationResult(false, """
          |bookmark(no.rensavo.data.common.model.db.BookmarkEntity).
          | Expected:
          |""".trimMargin() + _infoBookmark + """
          |
          | Found:
          |""".trimMargin() + _existingBookmark)
        }
        val _columnsUserBookmark: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // user_bookmark's unique index puts bookmark_id before user_id, as in createAllTables().
        _columnsUserBookmark.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsUserBookmark.put("bookmark_id", TableInfo.Column("bookmark_id", "TEXT", true, 0, null, 1))
        _columnsUserBookmark.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysUserBookmark: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserBookmark: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUserBookmark.add(TableInfo.Index("index_user_bookmark_bookmark_id_user_id", true,
            listOf("bookmark_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserBookmark: TableInfo = TableInfo("user_bookmark", _columnsUserBookmark,
            _foreignKeysUserBookmark, _indicesUserBookmark)
        val _existingUserBookmark: TableInfo = TableInfo.read(db, "user_bookmark")
        if (!_infoUserBookmark.equals(_existingUserBookmark)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_bookmark(no.rensavo.data.common.model.db.UserBookmarkEntity).
          | Expected:
          |""".trimMargin() + _infoUserBookmark + """
          |
          | Found:
          |""".trimMargin() + _existingUserBookmark)
        }
        val _columnsTrack: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsTrack.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsTrack.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsTrack.put("track_id", TableInfo.Column("track_id", "TEXT", true, 0, null, 1))
        // duration and title are both NOT NULL, so a track row cannot be stored without them.
        _columnsTrack.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, 1))
        _columnsTrack.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        val _foreignKeysTrack: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesTrack: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesTrack.add(TableInfo.Index("index_track_release_id_track_id", true, listOf("release_id",
            "track_id"), listOf("ASC", "ASC")))
        val _infoTrack: TableInfo = TableInfo("track", _columnsTrack, _foreignKeysTrack, _indicesTrack)
        val _existingTrack: TableInfo = TableInfo.read(db, "track")
        if (!_infoTrack.equals(_existingTrack)) {
          return RoomOpenHelper.ValidationResult(false, """
          |track(no.rensavo.data.common.model.db.TrackEntity).
          | Expected:
          |""".trimMargin() + _infoTrack + """
          |
          | Found:
          |""".trimMargin() + _existingTrack)
        }
        val _columnsMimeType: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // entity_id alone is the primary key at position 1; entity_type shows 0 although it is NOT
        // NULL.
        _columnsMimeType.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 1, null, 1))
        _columnsMimeType.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, 1))
        _columnsMimeType.put("mime_type", TableInfo.Column("mime_type", "TEXT", true, 0, null, 1))
        val _foreignKeysMimeType: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesMimeType: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMimeType: TableInfo = TableInfo("mime_type", _columnsMimeType, _foreignKeysMimeType,
            _indicesMimeType)
        val _existingMimeType: TableInfo = TableInfo.read(db, "mime_type")
        if (!_infoMimeType.equals(_existingMimeType)) {
          return RoomOpenHelper.ValidationResult(false, """
          |mime_type(no.rensavo.data.common.model.db.MimeTypeEntity).
          | Expected:
          |""".trimMargin() + _infoMimeType + """
          |
          | Found:
          |""".trimMargin() + _existingMimeType)
        }
        val _columnsMediaProgress: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        // The three key columns take positions 1, 2 and 3 in the order of PRIMARY KEY(user_id,
        // entity_id, entity_type); the remaining nine columns show 0 and false.
        _columnsMediaProgress.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsMediaProgress.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 2, null, 1))
        _columnsMediaProgress.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 3, null, 1))
        _columnsMediaProgress.put("position_type", TableInfo.Column("position_type", "TEXT", false, 0, null, 1))
        _columnsMediaProgress.put("local_position_changed_at",
            TableInfo.Column("local_position_changed_at", "TEXT", false, 0, null, 1))
        _columnsMediaProgress.put("remote_position_changed_at",
            TableInfo.Column("remote_position_changed_at", "TEXT", false, 0, null, 1))
        // local_position and remote_position are nullable INTEGER columns; the matching selector
        // and ratio columns follow as TEXT and REAL.
        _columnsMediaProgress.put("local_position", TableInfo.Column("local_position", "INTEGER", false, 0, null, 1))
        _columnsMediaProgress.put("remote_position", TableInfo.Column("remote_position", "INTEGER", false, 0, null, 1))
        _columnsMediaProgress.put("local_position_selector",
            TableInfo.Column("local_position_selector", "TEXT", false, 0, null, 1))
        _columnsMediaProgress.put("local_position_ratio", TableInfo.Column("local_position_ratio", "REAL", false, 0, null, 1))
        _columnsMediaProgress.put("remote_position_selector",
            TableInfo.Column("remote_position_selector", "TEXT", false, 0, null, 1))
        _columnsMediaProgress.put("remote_position_ratio", TableInfo.Column("remote_position_ratio", "REAL", false, 0, null, 1))
        val _foreignKeysMediaProgress: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesMediaProgress: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoMediaProgress: TableInfo = TableInfo("media_progress", _columnsMediaProgress,
            _foreignKeysMediaProgress, _indicesMediaProgress)
        val _existingMediaProgress: TableInfo = TableInfo.read(db, "media_progress")
        if (!_infoMediaProgress.equals(_existingMediaProgress)) {
          return RoomOpenHelper.ValidationResult(false, """
          |media_progress(no.rensavo.data.common.model.db.MediaProgressEntity).
          | Expected:
          |""".trimMargin() + _infoMediaProgress + """
          |
          | Found:
          |""".trimMargin() + _existingMediaProgress)
        }
        val _columnsSearchQuery: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsSearchQuery.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        // query is NOT NULL text and part of the unique index checked below, together with
        // user_id.
        _columnsSearchQuery.put("query", TableInfo.Column("query", "TEXT", true, 0, null, 1))
        _columnsSearchQuery.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysSearchQuery: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSearchQuery: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesSearchQuery.add(TableInfo.Index("index_search_query_query_user_id", true,
            listOf("query", "user_id"), listOf("ASC", "ASC")))
        val _infoSearchQuery: TableInfo = TableInfo("search_query", _columnsSearchQuery,
            _foreignKeysSearchQuery, _indicesSearchQuery)
        val _existingSearchQuery: TableInfo = TableInfo.read(db, "search_query")
        if (!_infoSearchQuery.equals(_existingSearchQuery)) {
          return RoomOpenHelper.ValidationResult(false, """
          |search_query(no.rensavo.data.common.model.db.SearchQueryEntity).
          | Expected:
          |""".trimMargin() + _infoSearchQuery + """
          |
          | Found:
          |""".trimMargin() + _existingSearchQuery)
        }
        val _columnsRating: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsRating.put("rating_id", TableInfo.Column("rating_id", "TEXT", true, 1, null, 1))
        _columnsRating.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 0, null, 1))
        _columnsRating.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, 1))
        // value is INTEGER NOT NULL, while note is the only nullable rating column.
        _columnsRating.put("value", TableInfo.Column("value", "INTEGER", true, 0, null, 1))
        _columnsRating.put("note", TableInfo.Column("note", "TEXT", false, 0, null, 1))
        val _foreignKeysRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRating: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoRating: TableInfo = TableInfo("rating", _columnsRating, _foreignKeysRating,
            _indicesRating)
        val _existingRating: TableInfo = TableInfo.read(db, "rating")
        if (!_infoRating.equals(_existingRating)) {
          return RoomOpenHelper.ValidationResult(false, """
          |rating(no.rensavo.data.common.model.db.RatingEntity).
          | Expected:
          |""".trimMargin() + _infoRating + """
          |
          | Found:
          |""".trimMargin() + _existingRating)
        }
        val _columnsUserReleaseRating: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsUserReleaseRating.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        // rating_id and user_id form the unique pair, in that order.
        _columnsUserReleaseRating.put("rating_id", TableInfo.Column("rating_id", "TEXT", true, 0, null, 1))
        _columnsUserReleaseRating.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysUserReleaseRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserReleaseRating: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUserReleaseRating.add(TableInfo.Index("index_user_release_rating_rating_id_user_id",
            true, listOf("rating_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserReleaseRating: TableInfo = TableInfo("user_release_rating",
            _columnsUserReleaseRating, _foreignKeysUserReleaseRating, _indicesUserReleaseRating)
        val _existingUserReleaseRating: TableInfo = TableInfo.read(db, "user_release_rating")
        if (!_infoUserReleaseRating.equals(_existingUserReleaseRating)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_release_rating(no.rensavo.data.common.model.db.UserReleaseRatingEntity).
          | Expected:
          |""".trimMargin() + _infoUserReleaseRating + """
          |
          | Found:
          |""".trimMargin() + _existingUserReleaseRating)
        }
        val _columnsDownloadItem: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        // release_id, track_id and user_id take positions 1, 2 and 3, the order of download's
        // PRIMARY KEY clause.
        _columnsDownloadItem.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        _columnsDownloadItem.put("track_id", TableInfo.Column("track_id", "TEXT", true, 2, null, 1))
        _columnsDownloadItem.put("user_id", TableInfo.Column("user_id", "TEXT", true, 3, null, 1))
        _columnsDownloadItem.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
        _columnsDownloadItem.put("target_file_path", TableInfo.Column("target_file_path", "TEXT", true, 0, null, 1))
        _columnsDownloadItem.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsDownloadItem.put("failure_reason", TableInfo.Column("failure_reason", "TEXT", false, 0, null, 1))
        // The fifth argument "0" is the expected default value text and mirrors DEFAULT 0 in the
        // CREATE statement. It is the only non-null default in this method. A migration that adds
        // download_attempt without that default fails validation here.
        _columnsDownloadItem.put("download_attempt",
            TableInfo.Column("download_attempt", "INTEGER", true, 0, "0", 1))
        // added_at is NOT NULL text with no default, so an insert must supply it.
        _columnsDownloadItem.put("added_at", TableInfo.Column("added_at", "TEXT", true, 0, null, 1))
        val _foreignKeysDownloadItem: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesDownloadItem: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoDownloadItem: TableInfo = TableInfo("download", _columnsDownloadItem,
            _foreignKeysDownloadItem, _indicesDownloadItem)
        val _existingDownloadItem: TableInfo = TableInfo.read(db, "download")
        if (!_infoDownloadItem.equals(_existingDownloadItem)) {
          return RoomOpenHelper.ValidationResult(false, """
          |download(no.rensavo.data.common.model.db.DownloadItemEntity).
          | Expected:
          |""".trimMargin() + _infoDownloadItem + """
          |
          | Found:
          |""".trimMargin() + _existingDownloadItem)
        }
        val _columnsRelatedRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsRelatedRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsRelatedRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        // related_release_id and release_id form the unique pair, with release_id first.
        _columnsRelatedRelease.put("related_release_id", TableInfo.Column("related_release_id", "TEXT", true, 0, null, 1))
        val _foreignKeysRelatedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRelatedRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesRelatedRelease.add(TableInfo.Index("index_related_release_release_id_related_release_id",
            true, listOf("release_id", "related_release_id"), listOf("ASC", "ASC")))
        val _infoRelatedRelease: TableInfo = TableInfo("related_release", _columnsRelatedRelease,
            _foreignKeysRelatedRelease, _indicesRelatedRelease)
        val _existingRelatedRelease: TableInfo = TableInfo.read(db, "related_release")
        if (!_infoRelatedRelease.equals(_existingRelatedRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |related_release(no.rensavo.data.common.model.db.RelatedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRelatedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRelatedRelease)
        }
        val _columnsPostponedAction: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsPostponedAction.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        // postponed_action is both the table name and its second key column, at position 2;
        // action_info is the only nullable column.
        _columnsPostponedAction.put("postponed_action", TableInfo.Column("postponed_action", "TEXT", true, 2, null, 1))
        _columnsPostponedAction.put("action_info", TableInfo.Column("action_info", "TEXT", false, 0, null, 1))
        val _foreignKeysPostponedAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPostponedAction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPostponedAction: TableInfo = TableInfo("postponed_action", _columnsPostponedAction,
            _foreignKeysPostponedAction, _indicesPostponedAction)
        val _existingPostponedAction: TableInfo = TableInfo.read(db, "postponed_action")
        if (!_infoPostponedAction.equals(_existingPostponedAction)) {
          return RoomOpenHelper.ValidationResult(false, """
          |postponed_action(no.rensavo.data.common.model.db.PostponedActionEntity).
          | Expected:
          |""".trimMargin() + _infoPostponedAction + """
          |
          | Found:
          |""".trimMargin() + _existingPostponedAction)
        }
        val _columnsPrice: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // release_id and currency are key positions 1 and 2; price on the next lines is a REAL NOT
        // NULL outside the key.
        _columnsPrice.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        _columnsPrice.put("currency", TableInfo.Column("currency", "TEXT", true, 2, null, 1))
        _columnsPrice.put("price", TableInfo.Column("price", "REAL", true, 0, null, 1))
        val _foreignKeysPrice: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPrice: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPrice: TableInfo = TableInfo("price", _columnsPrice, _foreignKeysPrice, _indicesPrice)
        val _existingPrice: TableInfo = TableInfo.read(db, "price")
        if (!_infoPrice.equals(_existingPrice)) {
          return RoomOpenHelper.ValidationResult(false, """
          |price(no.rensavo.data.common.model.db.PriceEntity).
          | Expected:
          |""".trimMargin() + _infoPrice + """
          |
          | Found:
          |""".trimMargin() + _existingPrice)
        }
        val _columnsWishlistRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // wishlist_release keeps the surrogate key plus unique (release_id, user_id) pair, like
        // favorite_release further down.
        _columnsWishlistRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsWishlistRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsWishlistRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysWishlistRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesWishlistRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesWishlistRelease.add(TableInfo.Index("index_wishlist_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoWishlistRelease: TableInfo = TableInfo("wishlist_release", _columnsWishlistRelease,
            _foreignKeysWishlistRelease, _indicesWishlistRelease)
        val _existingWishlistRelease: TableInfo = TableInfo.read(db, "wishlist_release")
        if (!_infoWishlistRelease.equals(_existingWishlistRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |wishlist_release(no.rensavo.data.common.model.db.WishlistReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoWishlistRelease + """
          |
          | Found:
          |""".trimMargin() + _existingWishlistRelease)
        }
        val _columnsReleaseGenre: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
        // Both columns of release_genre are key columns, at positions 1 and 2, and there are no
        // others.
        _columnsReleaseGenre.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        _columnsReleaseGenre.put("genre", TableInfo.Column("genre", "TEXT", true, 2, null, 1))
        val _foreignKeysReleaseGenre: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGenre: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReleaseGenre: TableInfo = TableInfo("release_genre", _columnsReleaseGenre,
            _foreignKeysReleaseGenre, _indicesReleaseGenre)
        val _existingReleaseGenre: TableInfo = TableInfo.read(db, "release_genre")
        if (!_infoReleaseGenre.equals(_existingReleaseGenre)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_genre(no.rensavo.data.common.model.db.ReleaseGenreEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGenre + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGenre)
        }
        val _columnsReleaseExternalId: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        _columnsReleaseExternalId.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        // All three columns of release_external_id are in the key, at positions 1, 2 and 3.
        _columnsReleaseExternalId.put("release_external_id",
            TableInfo.Column("release_external_id", "TEXT", true, 2, null, 1))
        _columnsReleaseExternalId.put("release_external_id_type",
            TableInfo.Column("release_external_id_type", "TEXT", true, 3, null, 1))
        val _foreignKeysReleaseExternalId: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseExternalId: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReleaseExternalId: TableInfo = TableInfo("release_external_id",
            _columnsReleaseExternalId, _foreignKeysReleaseExternalId, _indicesReleaseExternalId)
        val _existingReleaseExternalId: TableInfo = TableInfo.read(db, "release_external_id")
        if (!_infoReleaseExternalId.equals(_existingReleaseExternalId)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_external_id(no.rensavo.data.common.model.db.ReleaseExternalIdEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseExternalId + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseExternalId)
        }
        val _columnsReleaseAlternate: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // alternate_release_id is key position 1. type, declared second, shows 0, and
        // source_release_id, declared third, is position 2. This example shows that the position
        // counts inside the PRIMARY KEY clause, not across the column list.
        _columnsReleaseAlternate.put("alternate_release_id",
            TableInfo.Column("alternate_release_id", "TEXT", true, 1, null, 1))
        _columnsReleaseAlternate.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsReleaseAlternate.put("source_release_id",
            TableInfo.Column("source_release_id", "TEXT", true, 2, null, 1))
        val _foreignKeysReleaseAlternate: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseAlternate: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReleaseAlternate: TableInfo = TableInfo("release_alternate", _columnsReleaseAlternate,
            _foreignKeysReleaseAlternate, _indicesReleaseAlternate)
        val _existingReleaseAlternate: TableInfo = TableInfo.read(db, "release_alternate")
        if (!_infoReleaseAlternate.equals(_existingReleaseAlternate)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_alternate(no.rensavo.data.common.model.db.ReleaseAlternateEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseAlternate + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseAlternate)
        }
        val _columnsLayoutSection: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        // layout_section has an AUTOINCREMENT reference_id and no index, so the expected index set
        // below is empty.
        _columnsLayoutSection.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsLayoutSection.put("banner_group_id", TableInfo.Column("banner_group_id", "TEXT", true, 0, null, 1))
        _columnsLayoutSection.put("link_value", TableInfo.Column("link_value", "TEXT", false, 0, null, 1))
        _columnsLayoutSection.put("link_type", TableInfo.Column("link_type", "TEXT", false, 0, null, 1))
        _columnsLayoutSection.put("style", TableInfo.Column("style", "TEXT", false, 0, null, 1))
        // user_id is nullable here, so the flag is false; link_value, link_type and style are
        // nullable too.
        _columnsLayoutSection.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
        val _foreignKeysLayoutSection: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesLayoutSection: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoLayoutSection: TableInfo = TableInfo("layout_section", _columnsLayoutSection,
            _foreignKeysLayoutSection, _indicesLayoutSection)
        val _existingLayoutSection: TableInfo = TableInfo.read(db, "layout_section")
        if (!_infoLayoutSection.equals(_existingLayoutSection)) {
          return RoomOpenHelper.ValidationResult(false, """
          |layout_section(no.rensavo.data.common.model.db.LayoutSectionEntity).
          | Expected:
          |""".trimMargin() + _infoLayoutSection + """
          |
          | Found:
          |""".trimMargin() + _existingLayoutSection)
        }
        val _columnsBannerOverlay: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // banner_overlay's three value columns are all NOT NULL; the table has no index.
        _columnsBannerOverlay.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsBannerOverlay.put("banner_id", TableInfo.Column("banner_id", "TEXT", true, 0, null, 1))
        _columnsBannerOverlay.put("overlay_type", TableInfo.Column("overlay_type", "TEXT", true, 0, null, 1))
        _columnsBannerOverlay.put("overlay_value", TableInfo.Column("overlay_value", "TEXT", true, 0, null, 1))
        val _foreignKeysBannerOverlay: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBannerOverlay: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoBannerOverlay: TableInfo = TableInfo("banner_overlay", _columnsBannerOverlay,
            _foreignKeysBannerOverlay, _indicesBannerOverlay)
        val _existingBannerOverlay: TableInfo = TableInfo.read(db, "banner_overlay")
        if (!_infoBannerOverlay.equals(_existingBannerOverlay)) {
          return RoomOpenHelper.ValidationResult(false, """
          |banner_overlay(no.rensavo.data.common.model.db.BannerOverlayEntity).
          | Expected:
          |""".trimMargin() + _infoBannerOverlay + """
          |
          | Found:
          |""".trimMargin() + _existingBannerOverlay)
        }
        val _columnsReaderTheme: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        // user_id is the sole primary key, so reader_theme holds one row per user.
        _columnsReaderTheme.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsReaderTheme.put("font_scale_factor", TableInfo.Column("font_scale_factor", "REAL", true, 0, null, 1))
        _columnsReaderTheme.put("line_interval", TableInfo.Column("line_interval", "TEXT", true, 0, null, 1))
        _columnsReaderTheme.put("palette", TableInfo.Column("palette", "TEXT", true, 0, null, 1))
        _columnsReaderTheme.put("font", TableInfo.Column("font", "TEXT", true, 0, null, 1))
        val _foreignKeysReaderTheme: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReaderTheme: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReaderTheme: TableInfo = TableInfo("reader_theme", _columnsReaderTheme,
            _foreignKeysReaderTheme, _indicesReaderTheme)
        val _existingReaderTheme: TableInfo = TableInfo.read(db, "reader_theme")
        if (!_infoReaderTheme.equals(_existingReaderTheme)) {
          return RoomOpenHelper.ValidationResult(false, """
          |reader_theme(no.rensavo.data.common.model.db.ReaderThemeEntity).
          | Expected:
          |""".trimMargin() + _infoReaderTheme + """
          |
          | Found:
          |""".trimMargin() + _existingReaderTheme)
        }
        val _columnsUserReleaseGroup: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // user_release_group's unique index pairs release_group_id with user_id.
        _columnsUserReleaseGroup.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsUserReleaseGroup.put("release_group_id", TableInfo.Column("release_group_id", "TEXT", true, 0, null, 1))
        _columnsUserReleaseGroup.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysUserReleaseGroup: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserReleaseGroup: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUserReleaseGroup.add(TableInfo.Index("index_user_release_group_release_group_id_user_id",
            true, listOf("release_group_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserReleaseGroup: TableInfo = TableInfo("user_release_group", _columnsUserReleaseGroup,
            _foreignKeysUserReleaseGroup, _indicesUserReleaseGroup)
        val _existingUserReleaseGroup: TableInfo = TableInfo.read(db, "user_release_group")
        if (!_infoUserReleaseGroup.equals(_existingUserReleaseGroup)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_release_group(no.rensavo.data.common.model.db.UserReleaseGroupEntity).
          | Expected:
          |""".trimMargin() + _infoUserReleaseGroup + """
          |
          | Found:
          |""".trimMargin() + _existingUserReleaseGroup)
        }
        val _columnsPendingRemovalUserGroupRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // The three key columns take positions 1, 2 and 3; the table has no surrogate reference_id
        // and no index.
        _columnsPendingRemovalUserGroupRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsPendingRemovalUserGroupRelease.put("user_release_group_id",
            TableInfo.Column("user_release_group_id", "TEXT", true, 2, null, 1))
        _columnsPendingRemovalUserGroupRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 3, null, 1))
        val _foreignKeysPendingRemovalUserGroupRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPendingRemovalUserGroupRelease: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        val _infoPendingRemovalUserGroupRelease: TableInfo =
            TableInfo("pending_removal_user_group_release", _columnsPendingRemovalUserGroupRelease,
            _foreignKeysPendingRemovalUserGroupRelease, _indicesPendingRemovalUserGroupRelease)
        val _existingPendingRemovalUserGroupRelease: TableInfo =
            TableInfo.read(db, "pending_removal_user_group_release")
        if (!_infoPendingRemovalUserGroupRelease.equals(_existingPendingRemovalUserGroupRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |pending_removal_user_group_release(no.rensavo.data.common.model.db.PendingRemovalUserGroupReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoPendingRemovalUserGroupRelease + """
          |
          | Found:
          |""".trimMargin() + _existingPendingRemovalUserGroupRelease)
        }
        val _columnsReleaseFeature: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(7)
        _columnsReleaseFeature.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        // user_id is nullable in release_feature, so its flag is false, unlike the entity columns
        // that follow.
        _columnsReleaseFeature.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
        _columnsReleaseFeature.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 0, null, 1))
        _columnsReleaseFeature.put("entity_type", TableInfo.Column("entity_type", "TEXT", true, 0, null, 1))
        _columnsReleaseFeature.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        // enabled is INTEGER NOT NULL in both release_feature and user_feature.
        _columnsReleaseFeature.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsReleaseFeature.put("raw_properties", TableInfo.Column("raw_properties", "TEXT", false, 0, null, 1))
        val _foreignKeysReleaseFeature: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseFeature: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoReleaseFeature: TableInfo = TableInfo("release_feature", _columnsReleaseFeature,
            _foreignKeysReleaseFeature, _indicesReleaseFeature)
        val _existingReleaseFeature: TableInfo = TableInfo.read(db, "release_feature")
        if (!_infoReleaseFeature.equals(_existingReleaseFeature)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_feature(no.rensavo.data.common.model.db.ReleaseFeatureEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseFeature + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseFeature)
        }
        val _columnsUserFeature: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsUserFeature.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        // user_feature's user_id is nullable like release_feature's; the table has no index.
        _columnsUserFeature.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
        _columnsUserFeature.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsUserFeature.put("enabled", TableInfo.Column("enabled", "INTEGER", true, 0, null, 1))
        _columnsUserFeature.put("raw_properties", TableInfo.Column("raw_properties", "TEXT", false, 0, null, 1))
        val _foreignKeysUserFeature: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserFeature: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserFeature: TableInfo = TableInfo("user_feature", _columnsUserFeature,
            _foreignKeysUserFeature, _indicesUserFeature)
        val _existingUserFeature: TableInfo = TableInfo.read(db, "user_feature")
        if (!_infoUserFeature.equals(_existingUserFeature)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_feature(no.rensavo.data.common.model.db.UserFeatureEntity).
          | Expected:
          |""".trimMargin() + _infoUserFeature + """
          |
          | Found:
          |""".trimMargin() + _existingUserFeature)
        }
        val _columnsFavoriteRelease: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(3)
        // favorite_release follows the same link-table form as wishlist_release.
        _columnsFavoriteRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsFavoriteRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        _columnsFavoriteRelease.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        val _foreignKeysFavoriteRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesFavoriteRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesFavoriteRelease.add(TableInfo.Index("index_favorite_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoFavoriteRelease: TableInfo = TableInfo("favorite_release", _columnsFavoriteRelease,
            _foreignKeysFavoriteRelease, _indicesFavoriteRelease)
        val _existingFavoriteRelease: TableInfo = TableInfo.read(db, "favorite_release")
        if (!_infoFavoriteRelease.equals(_existingFavoriteRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |favorite_release(no.rensavo.data.common.model.db.FavoriteReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoFavoriteRelease + """
          |
          | Found:
          |""".trimMargin() + _existingFavoriteRelease)
        }
        val _columnsReleaseTechnicalProtection: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // release_id and protection are key positions 1 and 2 and the only columns.
        _columnsReleaseTechnicalProtection.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        _columnsReleaseTechnicalProtection.put("protection", TableInfo.Column("protection", "TEXT", true, 2, null, 1))
        val _foreignKeysReleaseTechnicalProtection: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseTechnicalProtection: HashSet<TableInfo.Index> =
            HashSet<TableInfo.Index>(0)
        val _infoReleaseTechnicalProtection: TableInfo =
            TableInfo("release_technical_protection", _columnsReleaseTechnicalProtection,
            _foreignKeysReleaseTechnicalProtection, _indicesReleaseTechnicalProtection)
        val _existingReleaseTechnicalProtection: TableInfo =
            TableInfo.read(db, "release_technical_protection")
        if (!_infoReleaseTechnicalProtection.equals(_existingReleaseTechnicalProtection)) {
          return RoomOpenHelper.ValidationResult(false, """
          |release_technical_protection(no.rensavo.data.common.model.db.ReleaseTechnicalProtectionEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseTechnicalProtection + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseTechnicalProtection)
        }
        val _columnsUserProfile: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        // user_profile keeps reference_id as primary key, and uniqueness of user_id comes from the
        // index checked below.
        _columnsUserProfile.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsUserProfile.put("user_id", TableInfo.Column("user_id", "TEXT", true, 0, null, 1))
        _columnsUserProfile.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null, 1))
        _columnsUserProfile.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null, 1))
        _columnsUserProfile.put("username", TableInfo.Column("username", "TEXT", false, 0, null, 1))
        _columnsUserProfile.put("profile_type", TableInfo.Column("profile_type", "TEXT", true, 0, null, 1))
        // profile_type and master_user_id are the two NOT NULL columns besides the keys;
        // avatar_id, email and msisdn, added by later numbered migrations, are nullable.
        _columnsUserProfile.put("master_user_id", TableInfo.Column("master_user_id", "TEXT", true, 0, null, 1))
        _columnsUserProfile.put("avatar_id", TableInfo.Column("avatar_id", "TEXT", false, 0, null, 1))
        _columnsUserProfile.put("email", TableInfo.Column("email", "TEXT", false, 0, null, 1))
        _columnsUserProfile.put("msisdn", TableInfo.Column("msisdn", "TEXT", false, 0, null, 1))
        val _foreignKeysUserProfile: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserProfile: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesUserProfile.add(TableInfo.Index("index_user_profile_user_id", true,
            listOf("user_id"), listOf("ASC")))
        val _infoUserProfile: TableInfo = TableInfo("user_profile", _columnsUserProfile,
            _foreignKeysUserProfile, _indicesUserProfile)
        val _existingUserProfile: TableInfo = TableInfo.read(db, "user_profile")
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_profile(no.rensavo.data.common.model.db.UserProfileEntity).
          | Expected:
          |""".trimMargin() + _infoUserProfile + """
          |
          | Found:
          |""".trimMargin() + _existingUserProfile)
        }
        val _columnsSeriesRelease: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // series_release's unique pair puts series_id before release_id.
        _columnsSeriesRelease.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        _columnsSeriesRelease.put("series_id", TableInfo.Column("series_id", "TEXT", true, 0, null, 1))
        _columnsSeriesRelease.put("release_id", TableInfo.Column("release_id", "TEXT", true, 0, null, 1))
        val _foreignKeysSeriesRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSeriesRelease: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
        _indicesSeriesRelease.add(TableInfo.Index("index_series_release_series_id_release_id", true,
            listOf("series_id", "release_id"), listOf("ASC", "ASC")))
        val _infoSeriesRelease: TableInfo = TableInfo("series_release", _columnsSeriesRelease,
            _foreignKeysSeriesRelease, _indicesSeriesRelease)
        val _existingSeriesRelease: TableInfo = TableInfo.read(db, "series_release")
        if (!_infoSeriesRelease.equals(_existingSeriesRelease)) {
          return RoomOpenHelper.ValidationResult(false, """
          |series_release(no.rensavo.data.common.model.db.SeriesReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoSeriesRelease + """
          |
          | Found:
          |""".trimMargin() + _existingSeriesRelease)
        }
        val _columnsStreamContext: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        // user_id and track_id are key positions 1 and 2; context is NOT NULL.
        _columnsStreamContext.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsStreamContext.put("track_id", TableInfo.Column("track_id", "TEXT", true, 2, null, 1))
        _columnsStreamContext.put("context", TableInfo.Column("context", "TEXT", true, 0, null, 1))
        val _foreignKeysStreamContext: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesStreamContext: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoStreamContext: TableInfo = TableInfo("stream_context", _columnsStreamContext,
            _foreignKeysStreamContext, _indicesStreamContext)
        val _existingStreamContext: TableInfo = TableInfo.read(db, "stream_context")
        if (!_infoStreamContext.equals(_existingStreamContext)) {
          return RoomOpenHelper.ValidationResult(false, """
          |stream_context(no.rensavo.data.common.model.db.StreamContextEntity).
          | Expected:
          |""".trimMargin() + _infoStreamContext + """
          |
          | Found:
          |""".trimMargin() + _existingStreamContext)
        }
        val _columnsPlaybackSpeed: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
        _columnsPlaybackSpeed.put("reference_id", TableInfo.Column("reference_id", "INTEGER", true, 1, null, 1))
        // playback_speed's user_id is nullable and speed is REAL NOT NULL; there is no index, so
        // several rows may share a user_id.
        _columnsPlaybackSpeed.put("user_id", TableInfo.Column("user_id", "TEXT", false, 0, null, 1))
        _columnsPlaybackSpeed.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, 1))
        val _foreignKeysPlaybackSpeed: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPlaybackSpeed: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoPlaybackSpeed: TableInfo = TableInfo("playback_speed", _columnsPlaybackSpeed,
            _foreignKeysPlaybackSpeed, _indicesPlaybackSpeed)
        val _existingPlaybackSpeed: TableInfo = TableInfo.read(db, "playback_speed")
        if (!_infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
          return RoomOpenHelper.ValidationResult(false, """
          |playback_speed(no.rensavo.data.common.model.db.PlaybackSpeedEntity).
          | Expected:
          |""".trimMargin() + _infoPlaybackSpeed + """
          |
          | Found:
          |""".trimMargin() + _existingPlaybackSpeed)
        }
        val _columnsUserBaseChangeId: HashMap<String, TableInfo.Column> =
            HashMap<String, TableInfo.Column>(2)
        // user_id alone is the key, so each user has at most one change_id row.
        _columnsUserBaseChangeId.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsUserBaseChangeId.put("change_id", TableInfo.Column("change_id", "INTEGER", true, 0, null, 1))
        val _foreignKeysUserBaseChangeId: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserBaseChangeId: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserBaseChangeId: TableInfo = TableInfo("user_base_change_id", _columnsUserBaseChangeId,
            _foreignKeysUserBaseChangeId, _indicesUserBaseChangeId)
        val _existingUserBaseChangeId: TableInfo = TableInfo.read(db, "user_base_change_id")
        if (!_infoUserBaseChangeId.equals(_existingUserBaseChangeId)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_base_change_id(no.rensavo.data.common.model.db.UserBaseChangeIdEntity).
          | Expected:
          |""".trimMargin() + _infoUserBaseChangeId + """
          |
          | Found:
          |""".trimMargin() + _existingUserBaseChangeId)
        }
        val _columnsUserAction: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // The three key columns of user_action take positions 1, 2 and 3; timestamp is NOT NULL
        // text outside the key.
        _columnsUserAction.put("user_id", TableInfo.Column("user_id", "TEXT", true, 1, null, 1))
        _columnsUserAction.put("entity_id", TableInfo.Column("entity_id", "TEXT", true, 2, null, 1))
        _columnsUserAction.put("action_type", TableInfo.Column("action_type", "TEXT", true, 3, null, 1))
        _columnsUserAction.put("timestamp", TableInfo.Column("timestamp", "TEXT", true, 0, null, 1))
        val _foreignKeysUserAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserAction: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoUserAction: TableInfo = TableInfo("user_action", _columnsUserAction,
            _foreignKeysUserAction, _indicesUserAction)
        val _existingUserAction: TableInfo = TableInfo.read(db, "user_action")
        if (!_infoUserAction.equals(_existingUserAction)) {
          return RoomOpenHelper.ValidationResult(false, """
          |user_action(no.rensavo.data.common.model.db.UserActionEntity).
          | Expected:
          |""".trimMargin() + _infoUserAction + """
          |
          | Found:
          |""".trimMargin() + _existingUserAction)
        }
        val _columnsChapter: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        // chapter is the last table checked and the one added by CreateChapterTable(35, 36).
        _columnsChapter.put("release_id", TableInfo.Column("release_id", "TEXT", true, 1, null, 1))
        // offset is key position 2 after release_id, so each release can hold one chapter per
        // offset value.
        _columnsChapter.put("offset", TableInfo.Column("offset", "INTEGER", true, 2, null, 1))
        _columnsChapter.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
        _columnsChapter.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        val _foreignKeysChapter: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesChapter: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoChapter: TableInfo = TableInfo("chapter", _columnsChapter, _foreignKeysChapter,
            _indicesChapter)
        val _existingChapter: TableInfo = TableInfo.read(db, "chapter")
        if (!_infoChapter.equals(_existingChapter)) {
          return RoomOpenHelper.ValidationResult(false, """
          |chapter(no.rensavo.data.common.model.db.ChapterEntity).
          | Expected:
          |""".trimMargin() + _infoChapter + """
          |
          | Found:
          |""".trimMargin() + _existingChapter)
        }
        // Reached only after all 49 comparisons match; the null message goes with the true result.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "275476bce43ea0aa16a938c04f194ccc", "465eea16d5890366ad97f31cd90a2bfa")
    // The context and config.name are passed on unchanged together with the open callback built
    // above. The two false flags are fixed here, not taken from config.
    val context: Context = config.context
    // In this androidx constructor the last two arguments are useNoBackupDirectory and
    // allowDataLossOnRecovery. A null config.name takes the same path and yields an in-memory
    // database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(context, config.name, _openCallback, false, false)
    // The factory comes from the Room builder's configuration; the helper it returns reaches
    // _openCallback, so the delegate above runs only through it.
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * A new list is built on every call, so each call also creates new migration objects. Twenty of
   * the 26 entries name their start and end versions as constructor arguments. Room links
   * migrations by those versions, not by list position. A database at version 20 runs
   * Migration20To21 and then eight more numbered steps, 21→22 through 28→29.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val migrations: MutableList<Migration> = mutableListOf()
    // The earliest step named here starts at 6, so this list offers no step out of any version
    // below 6.
    migrations.add(CreateReleaseAlternateTable(6, 7))
    migrations.add(CreateReaderThemeTable(7, 8))
    // This entry takes no version arguments; the Migration constructor requires them, so its class
    // supplies its own start and end.
    migrations.add(RenameItemProgressToMediaProgress())
    migrations.add(CreateLayoutSectionAndBannerOverlayTables(9, 10))
    // LowercaseEntityTypes is the only entry given a collaborator, a new DatabaseMigrator built
    // fresh on every call.
    migrations.add(LowercaseEntityTypes(DatabaseMigrator()))
    migrations.add(Migration11To12(11, 12))
    // Added like the other migrations and built with no version arguments.
    migrations.add(AutoMigrationSpecLegacy())
    migrations.add(Migration13To14(13, 14))
    migrations.add(Migration14To15(14, 15))
    migrations.add(Migration16To17(16, 17))
    migrations.add(Migration17To18(17, 18))
    migrations.add(Migration18To19(18, 19))
    migrations.add(Migration20To21(20, 21))
    // From here to CreatePlaybackSpeedTable(28, 29), each step starts where the previous one ends,
    // so the chain from 21 to 29 is unbroken in the arguments shown.
    migrations.add(CreateUserProfileTable(21, 22))
    migrations.add(AddSeriesDescription(22, 23))
    migrations.add(CreateSeriesReleaseTable(23, 24))
    migrations.add(AddReleaseGroupDescription(24, 25))
    migrations.add(CreateStreamContextTable(25, 26))
    // createAllTables() creates no quota table, so a file built fresh at version 36 never contains
    // one, even though this step creates such a table during an upgrade.
    migrations.add(CreateQuotaTable(26, 27))
    migrations.add(AddUserProfileAvatarId(27, 28))
    migrations.add(CreatePlaybackSpeedTable(28, 29))
    migrations.add(RebuildTopAndWishlistReleases())
    // dropAllTables() drops only the 49 current tables, so no quota table is named in that method
    // either.
    migrations.add(DropQuotaTable())
    // AddUserProfileEmailAndMsisdn(33, 34) matches the nullable email and msisdn columns in the
    // current user_profile definition.
    migrations.add(AddUserProfileEmailAndMsisdn(33, 34))
    migrations.add(MigrateBookmarksAndUserActions())
    // A database already at 36 runs none of these steps.
    migrations.add(CreateChapterTable(35, 36))
    return migrations
  }

  /**
   * Returns a new, empty set. No entry in getAutoMigrations() takes a spec from the
   * autoMigrationSpecs map, so the builder needs no spec instance registered.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Maps each of the 32 DAO interfaces to the converter classes it needs. Every list is empty, so
   * Room has no converter instance to supply to any DAO. ApiClient and ProfileDataSource appear
   * among the Dao-named types because apiClient() and profileDataSource() are accessors of this
   * database too.
   */
  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _dependenciesMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Keys are the interface classes that the accessors return, not the implementation types held
    // by the lazy fields.
    _dependenciesMap.put(ReleaseArtistDao::class.java, emptyList())
    _dependenciesMap.put(SeriesCatalogDao::class.java, emptyList())
    _dependenciesMap.put(ApiClient::class.java, emptyList())
    _dependenciesMap.put(ReleaseGroupDao::class.java, emptyList())
    _dependenciesMap.put(ImageDao2::class.java, emptyList())
    _dependenciesMap.put(ActorDao::class.java, emptyList())
    _dependenciesMap.put(SeriesDao::class.java, emptyList())
    _dependenciesMap.put(SearchQueryDao::class.java, emptyList())
    _dependenciesMap.put(AggregatedRatingDao::class.java, emptyList())
    _dependenciesMap.put(TrackDao::class.java, emptyList())
    _dependenciesMap.put(MediaProgressDao::class.java, emptyList())
    _dependenciesMap.put(BookmarkDao::class.java, emptyList())
    _dependenciesMap.put(RatingDao::class.java, emptyList())
    _dependenciesMap.put(EntryDao::class.java, emptyList())
    _dependenciesMap.put(PostponedActionDao::class.java, emptyList())
    _dependenciesMap.put(TrackPositionDao::class.java, emptyList())
    _dependenciesMap.put(GenreDao::class.java, emptyList())
    _dependenciesMap.put(ReleaseExternalIdDao::class.java, emptyList())
    _dependenciesMap.put(ReleaseAlternateDao::class.java, emptyList())
    _dependenciesMap.put(LayoutSectionDao::class.java, emptyList())
    _dependenciesMap.put(BannerOverlayDao::class.java, emptyList())
    _dependenciesMap.put(PreferenceDao::class.java, emptyList())
    _dependenciesMap.put(MimeTypeDao::class.java, emptyList())
    _dependenciesMap.put(ReleaseFeatureDao::class.java, emptyList())
    _dependenciesMap.put(UserFeatureDao::class.java, emptyList())
    _dependenciesMap.put(ReleaseTechnicalProtectionDao::class.java, emptyList())
    _dependenciesMap.put(UserProfileDao::class.java, emptyList())
    _dependenciesMap.put(ProfileDataSource::class.java, emptyList())
    _dependenciesMap.put(PlaybackSpeedDao::class.java, emptyList())
    _dependenciesMap.put(SyncDao::class.java, emptyList())
    _dependenciesMap.put(SearchQueryDao2::class.java, emptyList())
    _dependenciesMap.put(ChapterDao::class.java, emptyList())
    // The map holds one entry per accessor, 32 in all, and each key is distinct, so no put
    // overwrites an earlier one.
    return _dependenciesMap
  }

  /**
   * Empties every table of the schema in one transaction; room_master_table and SQLite's own
   * tables keep their rows.
   */
  public override fun clearAllTables() {
    // assertNotMainThread throws when called on the main thread unless the builder allowed
    // main-thread queries, because every step below does blocking I/O.
    super.assertNotMainThread()
    // openHelper is the helper returned by createOpenHelper(). Asking it for writableDatabase
    // opens the file if needed, which runs the delegate's create, migrate, validate and open
    // callbacks first.
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    val tables = ArrayList<String>()
    // Table names come from sqlite_master, not from the list of 49, so any table present in the
    // file is emptied. In LIKE, the underscore in 'sqlite_%' matches any single character, so
    // sqlite_sequence is skipped too. If a table's highest reference_id was 57 before clearing,
    // the next insert still gets 58, not 1.
    _db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('room_master_table', 'android_metadata') AND name NOT LIKE 'sqlite_%'").use {
      // use closes the cursor even if reading a name throws; the list is complete before the
      // transaction begins.
      while (it.moveToNext()) tables.add(it.getString(0))
    }
    try {
      // All DELETE statements share one transaction. If any of them throws,
      // setTransactionSuccessful is never reached, and endTransaction rolls every table back to
      // its previous rows.
      super.beginTransaction()
      // DELETE without WHERE removes every row but keeps each table and its indexes, so the schema
      // and the identity row stay valid for the next open.
      for (table in tables) _db.execSQL("DELETE FROM `$table`")
      super.setTransactionSuccessful()
    } finally {
      // The finally block runs after a failed DELETE as well, so the checkpoint and VACUUM steps
      // are attempted either way before the exception propagates.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. When clearAllTables() is called within an
      // outer transaction, this step is skipped and the file is not compacted. Outside one, VACUUM
      // rebuilds the file so the freed pages are given back.
      if (!_db.inTransaction()) _db.execSQL("VACUUM")
    }
  }

  /**
   * Each accessor reads .value, which builds the DAO on the first call and returns that same
   * instance on every later call for the life of this database object.
   */
  public override fun actorDao(): ActorDao = _actorDao.value

  public override fun aggregatedRatingDao(): AggregatedRatingDao = _aggregatedRatingDao.value

  public override fun releaseArtistDao(): ReleaseArtistDao = _releaseArtistDao.value

  /**
   * The object returned is the NorleRelDaoImpl instance held by _seriesCatalogDao.
   */
  public override fun seriesCatalogDao(): SeriesCatalogDao = _seriesCatalogDao.value

  public override fun bannerOverlayDao(): BannerOverlayDao = _bannerOverlayDao.value

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  public override fun chapterDao(): ChapterDao = _chapterDao.value

  public override fun entryDao(): EntryDao = _entryDao.value

  public override fun genreDao(): GenreDao = _genreDao.value

  /**
   * The accessor is named imageDao() while its return type is ImageDao2 and its field is
   * _imageDao2.
   */
  public override fun imageDao(): ImageDao2 = _imageDao2.value

  public override fun layoutSectionDao(): LayoutSectionDao = _layoutSectionDao.value

  public override fun mediaProgressDao(): MediaProgressDao = _mediaProgressDao.value

  public override fun mimeTypeDao(): MimeTypeDao = _mimeTypeDao.value

  public override fun playbackSpeedDao(): PlaybackSpeedDao = _playbackSpeedDao.value

  public override fun postponedActionDao(): PostponedActionDao = _postponedActionDao.value

  /**
   * Returns the PriceDaoImpl instance held by _trackPositionDao, typed as TrackPositionDao.
   */
  public override fun trackPositionDao(): TrackPositionDao = _trackPositionDao.value

  public override fun ratingDao(): RatingDao = _ratingDao.value

  public override fun preferenceDao(): PreferenceDao = _preferenceDao.value

  public override fun releaseAlternateDao(): ReleaseAlternateDao = _releaseAlternateDao.value

  /**
   * Served like any DAO accessor, from the lazily built ReleaseDao instance imported as
   * ApiClientImpl.
   */
  public override fun apiClient(): ApiClient = _apiClient.value

  public override fun releaseExternalIdDao(): ReleaseExternalIdDao = _releaseExternalIdDao.value

  public override fun releaseFeatureDao(): ReleaseFeatureDao = _releaseFeatureDao.value

  public override fun releaseGroupDao(): ReleaseGroupDao = _releaseGroupDao.value

  /**
   * The only accessor whose interface is imported from app.database.entity.
   */
  public override fun releaseTechnicalProtectionDao(): ReleaseTechnicalProtectionDao =
      _releaseTechnicalProtectionDao.value

  public override fun searchQueryDao(): SearchQueryDao = _searchQueryDao.value

  public override fun seriesDao(): SeriesDao = _seriesDao.value

  /**
   * Returns the StreamContextDao instance held by _profileDataSource, typed as ProfileDataSource.
   */
  public override fun profileDataSource(): ProfileDataSource = _profileDataSource.value

  public override fun trackDao(): TrackDao = _trackDao.value

  public override fun syncDao(): SyncDao = _syncDao.value

  /**
   * searchQueryDao2() and searchQueryDao() read separate lazy fields and return objects of
   * different classes.
   */
  public override fun searchQueryDao2(): SearchQueryDao2 = _searchQueryDao2.value

  public override fun userFeatureDao(): UserFeatureDao = _userFeatureDao.value

  public override fun userProfileDao(): UserProfileDao = _userProfileDao.value
}
