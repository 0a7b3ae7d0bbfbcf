package no.rensavo.data.common.db

import android.content.Context
import app.data.dao.ActorDao
import app.data.dao.ActorDaoImpl
import app.data.dao.AggregatedRatingDao
import app.data.dao.AggregatedRatingDaoImpl
import dao.ApiClient
import dao.ApiClientImpl
import dao.BannerOverlayDao
import app.data.dao.BannerOverlayDaoImpl
import app.data.dao.BookmarkDao
import dao.BookmarkDaoImpl
import app.data.dao.ChapterDao
import app.data.dao.ChapterDaoImpl
import app.data.dao.EntryDao
import dao.EntryDaoImpl
import app.data.dao.GenreDao
import app.data.dao.GenreDaoImpl
import app.data.dao.ImageDao2
import dao.ImageDao2Impl
import app.data.dao.LayoutSectionDao
import app.data.dao.LayoutSectionDaoImpl
import dao.MediaProgressDao
import app.data.dao.MediaProgressDaoImpl
import app.data.dao.MimeTypeDao
import app.data.dao.MimeTypeDaoImpl
import app.data.dao.PlaybackSpeedDao
import app.data.dao.PlaybackSpeedDaoImpl
import app.data.dao.PostponedActionDao
import app.data.dao.PostponedActionDaoImpl
import app.data.dao.PreferenceDao
import dao.PreferenceDaoImpl
import app.data.dao.ProfileDataSource
import dao.ProfileDataSourceImpl
import app.data.dao.RatingDao
import app.data.dao.RatingDaoImpl
import app.data.dao.ReleaseAlternateDao
import dao.ReleaseAlternateDaoImpl
import app.data.dao.ReleaseArtistDao
import dao.ReleaseArtistDaoImpl
import app.data.dao.ReleaseExternalIdDao
import app.data.dao.ReleaseExternalIdDaoImpl
import app.data.dao.ReleaseFeatureDao
import app.data.dao.ReleaseFeatureDaoImpl
import app.data.dao.ReleaseGroupDao
import dao.ReleaseGroupDaoImpl
import app.data.dao.SearchQueryDao
import app.data.dao.SearchQueryDao2
import dao.SearchQueryDao2Impl
import app.data.dao.SearchQueryDaoImpl
import app.data.dao.SeriesCatalogDao
import dao.SeriesCatalogDaoImpl
import app.data.dao.SeriesDao
import app.data.dao.SeriesDaoImpl
import app.data.dao.SyncDao
import dao.SyncDaoImpl
import app.data.dao.TrackDao
import dao.TrackDaoImpl
import app.data.dao.TrackPositionDao
import dao.TrackPositionDaoImpl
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
import protection.ReleaseTechnicalProtectionDaoImpl
import app.screens.SqlStatementExecutor
import y0.g_2
import y0.l_2
import y0.r_2

/**
 * Database class that builds each DAO lazily on top of this instance. It also supplies the table
 * list, the schema creation and drop statements, the shape check of every table, and the ordered
 * migration list.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class BeatDatabase_Impl : BeatDatabase() {
  /**
   * Kotlin's lazy defaults to synchronized initialization, so even with concurrent first calls
   * each DAO is built once per database instance. Every DAO receives this database as its only
   * constructor argument.
   */
  val _actorDao: Lazy<ActorDaoImpl> = lazy {
    ActorDaoImpl(this)
  }

  val _aggregatedRatingDao: Lazy<AggregatedRatingDaoImpl> = lazy {
    AggregatedRatingDaoImpl(this)
  }

  val _releaseArtistDao: Lazy<ReleaseArtistDaoImpl> = lazy {
    ReleaseArtistDaoImpl(this)
  }

  val _seriesCatalogDao: Lazy<SeriesCatalogDaoImpl> = lazy {
    SeriesCatalogDaoImpl(this)
  }

  val _bannerOverlayDao: Lazy<BannerOverlayDaoImpl> = lazy {
    BannerOverlayDaoImpl(this)
  }

  val _bookmarkDao: Lazy<BookmarkDaoImpl> = lazy {
    BookmarkDaoImpl(this)
  }

  val _chapterDao: Lazy<ChapterDaoImpl> = lazy {
    ChapterDaoImpl(this)
  }

  val _entryDao: Lazy<EntryDaoImpl> = lazy {
    EntryDaoImpl(this)
  }

  val _genreDao: Lazy<GenreDaoImpl> = lazy {
    GenreDaoImpl(this)
  }

  val _imageDao2: Lazy<ImageDao2Impl> = lazy {
    ImageDao2Impl(this)
  }

  val _layoutSectionDao: Lazy<LayoutSectionDaoImpl> = lazy {
    LayoutSectionDaoImpl(this)
  }

  val _mediaProgressDao: Lazy<MediaProgressDaoImpl> = lazy {
    MediaProgressDaoImpl(this)
  }

  val _mimeTypeDao: Lazy<MimeTypeDaoImpl> = lazy {
    MimeTypeDaoImpl(this)
  }

  val _playbackSpeedDao: Lazy<PlaybackSpeedDaoImpl> = lazy {
    PlaybackSpeedDaoImpl(this)
  }

  val _postponedActionDao: Lazy<PostponedActionDaoImpl> = lazy {
    PostponedActionDaoImpl(this)
  }

  val _trackPositionDao: Lazy<TrackPositionDaoImpl> = lazy {
    TrackPositionDaoImpl(this)
  }

  val _ratingDao: Lazy<RatingDaoImpl> = lazy {
    RatingDaoImpl(this)
  }

  val _preferenceDao: Lazy<PreferenceDaoImpl> = lazy {
    PreferenceDaoImpl(this)
  }

  val _releaseAlternateDao: Lazy<ReleaseAlternateDaoImpl> = lazy {
    ReleaseAlternateDaoImpl(this)
  }

  /**
   * ApiClientImpl is built like the DAOs, from this database alone, and is listed in j() under
   * ApiClient.
   */
  val _apiClient: Lazy<ApiClientImpl> = lazy {
    ApiClientImpl(this)
  }

  val _releaseExternalIdDao: Lazy<ReleaseExternalIdDaoImpl> = lazy {
    ReleaseExternalIdDaoImpl(this)
  }

  val _releaseFeatureDao: Lazy<ReleaseFeatureDaoImpl> = lazy {
    ReleaseFeatureDaoImpl(this)
  }

  val _releaseGroupDao: Lazy<ReleaseGroupDaoImpl> = lazy {
    ReleaseGroupDaoImpl(this)
  }

  val _releaseTechnicalProtectionDao: Lazy<ReleaseTechnicalProtectionDaoImpl> = lazy {
    ReleaseTechnicalProtectionDaoImpl(this)
  }

  val _searchQueryDao: Lazy<SearchQueryDaoImpl> = lazy {
    SearchQueryDaoImpl(this)
  }

  val _seriesDao: Lazy<SeriesDaoImpl> = lazy {
    SeriesDaoImpl(this)
  }

  val _profileDataSource: Lazy<ProfileDataSourceImpl> = lazy {
    ProfileDataSourceImpl(this)
  }

  val _trackDao: Lazy<TrackDaoImpl> = lazy {
    TrackDaoImpl(this)
  }

  val _syncDao: Lazy<SyncDaoImpl> = lazy {
    SyncDaoImpl(this)
  }

  val _searchQueryDao2: Lazy<SearchQueryDao2Impl> = lazy {
    SearchQueryDao2Impl(this)
  }

  val _userFeatureDao: Lazy<UserFeatureDaoImpl> = lazy {
    UserFeatureDaoImpl(this)
  }

  val _userProfileDao: Lazy<UserProfileDaoImpl> = lazy {
    UserProfileDaoImpl(this)
  }

  /**
   * The 49 names must match the tables created in a() one for one. The two empty maps mean no
   * table here is registered with a shadow table and no view depends on these tables.
   */
  public override fun e(): l_2 {
    val shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return l_2(this, shadowTablesMap, viewTables, "actor", "release", "release_actor",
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

  public override fun f(config: g_2): C0.c_2 {
    // The 36 passed here equals the target of the last entry in g(), CreateChapterTable(35, 36).
    // When a new table or column is added, this number, the statements in a(), the checks in f(db)
    // and the migration list have to move together.
    val _openCallback: r_2 = r_2(config, object : r_2.a_2(36) {
      public override fun a(db: D0.c_2) {
        // Statements run strictly in order, four per call. Each CREATE UNIQUE INDEX must come
        // after its own CREATE TABLE, even where the pair is split across two calls, as with
        // banner_group below. Every statement uses IF NOT EXISTS, so running this block on a
        // database that already has some of these tables does not fail.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `actor` (`actor_id` TEXT NOT NULL, `name` TEXT NOT NULL, `sort_name` TEXT, `bio_summary` TEXT, `bio_content` TEXT, PRIMARY KEY(`actor_id`))",
            "CREATE TABLE IF NOT EXISTS `release` (`release_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `copyright` TEXT, `description` TEXT, `language` TEXT, `original_title` TEXT, `release_date` TEXT, `media_available_from` TEXT, `url` TEXT, `series_id` TEXT, `release_number` INTEGER, PRIMARY KEY(`release_id`))",
            "CREATE TABLE IF NOT EXISTS `release_actor` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL, `role` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_actor_release_id_actor_id_role` ON `release_actor` (`release_id`, `actor_id`, `role`)")
        // All unique indexes in these statements cover only NOT NULL columns. SQLite's rule that
        // NULLs never collide in a unique index therefore cannot let duplicates through here.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_group_id` ON `release_group` (`release_group_id`)",
            "CREATE TABLE IF NOT EXISTS `banner` (`banner_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `subtitle` TEXT, `title` TEXT, PRIMARY KEY(`banner_id`))",
            "CREATE TABLE IF NOT EXISTS `banner_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `name` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_group_id` ON `banner_group` (`banner_group_id`)",
            "CREATE TABLE IF NOT EXISTS `banner_group_banner` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `banner_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_banner_group_banner_banner_group_id_banner_id` ON `banner_group_banner` (`banner_group_id`, `banner_id`)",
            "CREATE TABLE IF NOT EXISTS `image` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `width` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`entity_id`, `entity_type`, `width`))")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `actor_top_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `actor_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_actor_top_release_release_id_actor_id` ON `actor_top_release` (`release_id`, `actor_id`)",
            "CREATE TABLE IF NOT EXISTS `series` (`series_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`series_id`))",
            "CREATE TABLE IF NOT EXISTS `recent_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_recent_release_release_id_user_id` ON `recent_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `purchased_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_purchased` INTEGER NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_purchased_release_release_id_user_id` ON `purchased_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `borrowed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_borrowed` INTEGER NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_borrowed_release_release_id_user_id` ON `borrowed_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `finished_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_finished_release_release_id_user_id` ON `finished_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `reviewed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_reviewed_release_release_id_user_id` ON `reviewed_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `release_group_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_release_group_release_release_group_id_release_id` ON `release_group_release` (`release_group_id`, `release_id`)",
            "CREATE TABLE IF NOT EXISTS `aggregated_rating` (`release_id` TEXT NOT NULL, `aggregated_rating_value` REAL NOT NULL, `aggregated_rating_total` INTEGER, PRIMARY KEY(`release_id`))")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `bookmark` (`bookmark_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `note` TEXT, `added` TEXT, `position_type` TEXT, `position` INTEGER, `reader_position_selector` TEXT, `reader_position_ratio` REAL, PRIMARY KEY(`bookmark_id`))",
            "CREATE TABLE IF NOT EXISTS `user_bookmark` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookmark_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_bookmark_bookmark_id_user_id` ON `user_bookmark` (`bookmark_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `track` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `duration` INTEGER NOT NULL, `title` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_track_release_id_track_id` ON `track` (`release_id`, `track_id`)",
            "CREATE TABLE IF NOT EXISTS `mime_type` (`entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `mime_type` TEXT NOT NULL, PRIMARY KEY(`entity_id`))",
            "CREATE TABLE IF NOT EXISTS `media_progress` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `position_type` TEXT, `local_position_changed_at` TEXT, `remote_position_changed_at` TEXT, `local_position` INTEGER, `remote_position` INTEGER, `local_position_selector` TEXT, `local_position_ratio` REAL, `remote_position_selector` TEXT, `remote_position_ratio` REAL, PRIMARY KEY(`user_id`, `entity_id`, `entity_type`))",
            "CREATE TABLE IF NOT EXISTS `search_query` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `query` TEXT NOT NULL, `user_id` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_search_query_query_user_id` ON `search_query` (`query`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `rating` (`rating_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `value` INTEGER NOT NULL, `note` TEXT, PRIMARY KEY(`rating_id`))",
            "CREATE TABLE IF NOT EXISTS `user_release_rating` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rating_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_rating_rating_id_user_id` ON `user_release_rating` (`rating_id`, `user_id`)")
        // download_attempt is the only column with a DEFAULT, so inserts that omit it store 0.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `download` (`release_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `url` TEXT, `target_file_path` TEXT NOT NULL, `status` TEXT NOT NULL, `failure_reason` TEXT, `download_attempt` INTEGER NOT NULL DEFAULT 0, `added_at` TEXT NOT NULL, PRIMARY KEY(`release_id`, `track_id`, `user_id`))",
            "CREATE TABLE IF NOT EXISTS `related_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `related_release_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_related_release_release_id_related_release_id` ON `related_release` (`release_id`, `related_release_id`)",
            "CREATE TABLE IF NOT EXISTS `postponed_action` (`user_id` TEXT NOT NULL, `postponed_action` TEXT NOT NULL, `action_info` TEXT, PRIMARY KEY(`user_id`, `postponed_action`))")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `price` (`release_id` TEXT NOT NULL, `currency` TEXT NOT NULL, `price` REAL NOT NULL, PRIMARY KEY(`release_id`, `currency`))",
            "CREATE TABLE IF NOT EXISTS `wishlist_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_wishlist_release_release_id_user_id` ON `wishlist_release` (`release_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `release_genre` (`release_id` TEXT NOT NULL, `genre` TEXT NOT NULL, PRIMARY KEY(`release_id`, `genre`))")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_external_id` (`release_id` TEXT NOT NULL, `release_external_id` TEXT NOT NULL, `release_external_id_type` TEXT NOT NULL, PRIMARY KEY(`release_id`, `release_external_id`, `release_external_id_type`))",
            "CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))",
            "CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)",
            "CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `reader_theme` (`user_id` TEXT NOT NULL, `font_scale_factor` REAL NOT NULL, `line_interval` TEXT NOT NULL, `palette` TEXT NOT NULL, `font` TEXT NOT NULL, PRIMARY KEY(`user_id`))",
            "CREATE TABLE IF NOT EXISTS `user_release_group` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_group_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_release_group_release_group_id_user_id` ON `user_release_group` (`release_group_id`, `user_id`)",
            "CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `entity_id` TEXT NOT NULL, `entity_type` TEXT NOT NULL, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)",
            "CREATE TABLE IF NOT EXISTS `user_feature` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `name` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `raw_properties` TEXT)",
            "CREATE TABLE IF NOT EXISTS `favorite_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_release_release_id_user_id` ON `favorite_release` (`release_id`, `user_id`)")
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))",
            "CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL, `avatar_id` TEXT, `email` TEXT, `msisdn` TEXT)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)",
            "CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)")
        SqlStatementExecutor.execAll(db,
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)",
            "CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))",
            "CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)",
            "CREATE TABLE IF NOT EXISTS `user_base_change_id` (`user_id` TEXT NOT NULL, `change_id` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
        // The INSERT OR REPLACE with a fixed id keeps room_master_table to a single row,
        // overwritten on each run. It is the last statement, after all 49 tables.
        SqlStatementExecutor.execAll(db,
            "CREATE TABLE IF NOT EXISTS `user_action` (`user_id` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `action_type` TEXT NOT NULL, `timestamp` TEXT NOT NULL, PRIMARY KEY(`user_id`, `entity_id`, `action_type`))",
            "CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))",
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)",
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '275476bce43ea0aa16a938c04f194ccc')")
      }

      // Drops the same 49 tables listed in e(), in the same order. room_master_table is not
      // dropped here. A table added to a() and e() has to be added here too, or it survives the
      // drop.
      public override fun b(db: D0.c_2) {
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `actor`",
            "DROP TABLE IF EXISTS `release`", "DROP TABLE IF EXISTS `release_actor`",
            "DROP TABLE IF EXISTS `release_group`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `banner`",
            "DROP TABLE IF EXISTS `banner_group`", "DROP TABLE IF EXISTS `banner_group_banner`",
            "DROP TABLE IF EXISTS `image`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `actor_top_release`",
            "DROP TABLE IF EXISTS `series`", "DROP TABLE IF EXISTS `recent_release`",
            "DROP TABLE IF EXISTS `purchased_release`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `borrowed_release`",
            "DROP TABLE IF EXISTS `finished_release`", "DROP TABLE IF EXISTS `reviewed_release`",
            "DROP TABLE IF EXISTS `release_group_release`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `aggregated_rating`",
            "DROP TABLE IF EXISTS `bookmark`", "DROP TABLE IF EXISTS `user_bookmark`",
            "DROP TABLE IF EXISTS `track`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `mime_type`",
            "DROP TABLE IF EXISTS `media_progress`", "DROP TABLE IF EXISTS `search_query`",
            "DROP TABLE IF EXISTS `rating`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `user_release_rating`",
            "DROP TABLE IF EXISTS `download`", "DROP TABLE IF EXISTS `related_release`",
            "DROP TABLE IF EXISTS `postponed_action`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `price`",
            "DROP TABLE IF EXISTS `wishlist_release`", "DROP TABLE IF EXISTS `release_genre`",
            "DROP TABLE IF EXISTS `release_external_id`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `release_alternate`",
            "DROP TABLE IF EXISTS `layout_section`", "DROP TABLE IF EXISTS `banner_overlay`",
            "DROP TABLE IF EXISTS `reader_theme`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `user_release_group`",
            "DROP TABLE IF EXISTS `pending_removal_user_group_release`",
            "DROP TABLE IF EXISTS `release_feature`", "DROP TABLE IF EXISTS `user_feature`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `favorite_release`",
            "DROP TABLE IF EXISTS `release_technical_protection`",
            "DROP TABLE IF EXISTS `user_profile`", "DROP TABLE IF EXISTS `series_release`")
        SqlStatementExecutor.execAll(db, "DROP TABLE IF EXISTS `stream_context`",
            "DROP TABLE IF EXISTS `playback_speed`", "DROP TABLE IF EXISTS `user_base_change_id`",
            "DROP TABLE IF EXISTS `user_action`")
        // chapter is the one table left over after twelve groups of four, so it goes through db.l
        // on its own instead of execAll.
        db.l("DROP TABLE IF EXISTS `chapter`")
        val callbacks = this@BeatDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            // the registered callbacks take no action on this event
          }
        }
      }

      // The loop over g only runs when g is not null. A database built without registered
      // callbacks skips it.
      public override fun c(db: D0.c_2) {
        val callbacks = this@BeatDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            // the registered callbacks take no action on this event
          }
        }
      }

      // The database is stored in a and passed to l before any registered callback runs. Callbacks
      // therefore see the stored instance already set. Moving the loop above these two lines
      // reverses that.
      public override fun d(db: D0.c_2) {
        this@BeatDatabase_Impl.a = db
        this@BeatDatabase_Impl.l(db)
        val callbacks = this@BeatDatabase_Impl.g
        if (callbacks != null) {
          for (callback in callbacks) {
            // This is the only one of the three callback loops here that calls each callback. b
            // and c iterate without acting.
            callback.a(db)
          }
        }
      }

      // This runs with the same db handle passed to the other hooks. It receives nothing else from
      // this class.
      public override fun e(db: D0.c_2) {
        A0.b_2.a(db)
      }

      // Compares every table against its expected shape, in the same order as the table list in
      // e(). It returns at the first mismatch, so a report only ever names one table even when
      // several differ. It reports success only after all 49 tables pass.
      public override fun f(db: D0.c_2): r_2.b_2 {
        // The map capacity equals the number of columns that follow: 5 for actor, 12 for release.
        // Keep it in step when adding columns.
        val _columnsActor: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        // Each expected column repeats the CREATE statement in a(). The first number is the
        // column's place in the PRIMARY KEY clause (0 when the column is outside it). The type
        // string is the declared type. The final flag is true exactly when the column is NOT NULL.
        // Editing one side without the other makes this check fail on every device.
        _columnsActor.put("actor_id", A0.d_2.a_2(1, 1, "actor_id", "TEXT", null, true))
        _columnsActor.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        _columnsActor.put("sort_name", A0.d_2.a_2(0, 1, "sort_name", "TEXT", null, false))
        _columnsActor.put("bio_summary", A0.d_2.a_2(0, 1, "bio_summary", "TEXT", null, false))
        _columnsActor.put("bio_content", A0.d_2.a_2(0, 1, "bio_content", "TEXT", null, false))
        // No table here declares a foreign key, so every foreign-key set is empty. Removing a
        // release leaves its rows in the link tables, since nothing in the schema cascades.
        val _foreignKeysActor: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesActor: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoActor: A0.d_2 = A0.d_2("actor", _columnsActor, _foreignKeysActor, _indicesActor)
        val _existingActor: A0.d_2 = A0.d_2.a(db, "actor")
        // On mismatch, the message names the table and its entity class, followed by the expected
        // and found descriptions. That is the text to read when a migration leaves a table in the
        // wrong shape.
        if (!_infoActor.equals(_existingActor)) {
          return r_2.b_2(false, """
          |actor(no.rensavo.data.common.model.db.ActorEntity).
          | Expected:
          |""".trimMargin() + _infoActor + """
          |
          | Found:
          |""".trimMargin() + _existingActor)
        }
        // release is keyed by release_id alone. series_id and release_number are nullable with no
        // index, so nothing stops two releases in one series sharing a number.
        val _columnsRelease: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(12)
        _columnsRelease.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null, true))
        _columnsRelease.put("title", A0.d_2.a_2(0, 1, "title", "TEXT", null, true))
        _columnsRelease.put("type", A0.d_2.a_2(0, 1, "type", "TEXT", null, true))
        _columnsRelease.put("copyright", A0.d_2.a_2(0, 1, "copyright", "TEXT", null, false))
        _columnsRelease.put("description", A0.d_2.a_2(0, 1, "description", "TEXT", null, false))
        _columnsRelease.put("language", A0.d_2.a_2(0, 1, "language", "TEXT", null, false))
        _columnsRelease.put("original_title", A0.d_2.a_2(0, 1, "original_title", "TEXT", null,
            false))
        _columnsRelease.put("release_date", A0.d_2.a_2(0, 1, "release_date", "TEXT", null, false))
        _columnsRelease.put("media_available_from", A0.d_2.a_2(0, 1, "media_available_from",
            "TEXT", null, false))
        _columnsRelease.put("url", A0.d_2.a_2(0, 1, "url", "TEXT", null, false))
        _columnsRelease.put("series_id", A0.d_2.a_2(0, 1, "series_id", "TEXT", null, false))
        _columnsRelease.put("release_number", A0.d_2.a_2(0, 1, "release_number", "INTEGER", null,
            false))
        val _foreignKeysRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoRelease: A0.d_2 = A0.d_2("release", _columnsRelease, _foreignKeysRelease,
            _indicesRelease)
        val _existingRelease: A0.d_2 = A0.d_2.a(db, "release")
        if (!_infoRelease.equals(_existingRelease)) {
          return r_2.b_2(false, """
          |release(no.rensavo.data.common.model.db.ReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRelease)
        }
        // release_actor rows are unique on (release_id, actor_id, role). One actor can appear
        // twice on a release only under different roles, for example once as each of two roles. A
        // repeat of all three values violates the index.
        val _columnsReleaseActor: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsReleaseActor.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsReleaseActor.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null, true))
        _columnsReleaseActor.put("actor_id", A0.d_2.a_2(0, 1, "actor_id", "TEXT", null, true))
        _columnsReleaseActor.put("role", A0.d_2.a_2(0, 1, "role", "TEXT", null, true))
        val _foreignKeysReleaseActor: HashSet<Nothing> = HashSet<Nothing>(0)
        // The set capacity equals the number of unique indexes the table declares: 1 here, 0 for
        // tables with none.
        val _indicesReleaseActor: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        // The true flag matches UNIQUE in the CREATE INDEX statement. The column list and the one
        // "ASC" per column match the index's column order. Reordering the columns in either place
        // fails the check.
        _indicesReleaseActor.add(A0.d_2.d_3("index_release_actor_release_id_actor_id_role", true,
            listOf("release_id", "actor_id", "role"), listOf("ASC", "ASC", "ASC")))
        val _infoReleaseActor: A0.d_2 = A0.d_2("release_actor", _columnsReleaseActor,
            _foreignKeysReleaseActor, _indicesReleaseActor)
        val _existingReleaseActor: A0.d_2 = A0.d_2.a(db, "release_actor")
        if (!_infoReleaseActor.equals(_existingReleaseActor)) {
          return r_2.b_2(false, """
          |release_actor(no.rensavo.data.common.model.db.ReleaseActorEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseActor + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseActor)
        }
        // release_group_id is unique, but the primary key is the autoincrement reference_id.
        // Lookups by group id go through the unique index, not the key.
        val _columnsReleaseGroup: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsReleaseGroup.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsReleaseGroup.put("release_group_id", A0.d_2.a_2(0, 1, "release_group_id", "TEXT",
            null, true))
        _columnsReleaseGroup.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        _columnsReleaseGroup.put("description", A0.d_2.a_2(0, 1, "description", "TEXT", null,
            false))
        val _foreignKeysReleaseGroup: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGroup: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesReleaseGroup.add(A0.d_2.d_3("index_release_group_release_group_id", true,
            listOf("release_group_id"), listOf("ASC")))
        val _infoReleaseGroup: A0.d_2 = A0.d_2("release_group", _columnsReleaseGroup,
            _foreignKeysReleaseGroup, _indicesReleaseGroup)
        val _existingReleaseGroup: A0.d_2 = A0.d_2.a(db, "release_group")
        if (!_infoReleaseGroup.equals(_existingReleaseGroup)) {
          return r_2.b_2(false, """
          |release_group(no.rensavo.data.common.model.db.ReleaseGroupEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGroup + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGroup)
        }
        // banner has no index besides its primary key. entity_id and entity_type are both required
        // but not unique, so several banners may point at the same entity.
        val _columnsBanner: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        _columnsBanner.put("banner_id", A0.d_2.a_2(1, 1, "banner_id", "TEXT", null, true))
        _columnsBanner.put("entity_id", A0.d_2.a_2(0, 1, "entity_id", "TEXT", null, true))
        _columnsBanner.put("entity_type", A0.d_2.a_2(0, 1, "entity_type", "TEXT", null, true))
        _columnsBanner.put("subtitle", A0.d_2.a_2(0, 1, "subtitle", "TEXT", null, false))
        _columnsBanner.put("title", A0.d_2.a_2(0, 1, "title", "TEXT", null, false))
        val _foreignKeysBanner: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBanner: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoBanner: A0.d_2 = A0.d_2("banner", _columnsBanner, _foreignKeysBanner,
            _indicesBanner)
        val _existingBanner: A0.d_2 = A0.d_2.a(db, "banner")
        if (!_infoBanner.equals(_existingBanner)) {
          return r_2.b_2(false, """
          |banner(no.rensavo.data.common.model.db.BannerEntity).
          | Expected:
          |""".trimMargin() + _infoBanner + """
          |
          | Found:
          |""".trimMargin() + _existingBanner)
        }
        // banner_group follows the same pattern as release_group: an autoincrement reference_id
        // with banner_group_id unique through its own index.
        val _columnsNorleRel: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsNorleRel.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsNorleRel.put("banner_group_id", A0.d_2.a_2(0, 1, "banner_group_id", "TEXT",
            null, true))
        _columnsNorleRel.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        val _foreignKeysNorleRel: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesNorleRel: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesNorleRel.add(A0.d_2.d_3("index_banner_group_banner_group_id", true,
            listOf("banner_group_id"), listOf("ASC")))
        val _infoNorleRel: A0.d_2 = A0.d_2("banner_group", _columnsNorleRel,
            _foreignKeysNorleRel, _indicesNorleRel)
        val _existingNorleRel: A0.d_2 = A0.d_2.a(db, "banner_group")
        if (!_infoNorleRel.equals(_existingNorleRel)) {
          return r_2.b_2(false, """
          |banner_group(no.rensavo.data.common.model.db.NorleRelEntity).
          | Expected:
          |""".trimMargin() + _infoNorleRel + """
          |
          | Found:
          |""".trimMargin() + _existingNorleRel)
        }
        // banner_group_banner links a group to a banner at most once per pair. The same banner can
        // belong to any number of groups.
        val _columnsNorleRelBanner: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsNorleRelBanner.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsNorleRelBanner.put("banner_group_id", A0.d_2.a_2(0, 1, "banner_group_id",
            "TEXT", null, true))
        _columnsNorleRelBanner.put("banner_id", A0.d_2.a_2(0, 1, "banner_id", "TEXT", null,
            true))
        val _foreignKeysNorleRelBanner: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesNorleRelBanner: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesNorleRelBanner.add(A0.d_2.d_3("index_banner_group_banner_banner_group_id_banner_id",
            true, listOf("banner_group_id", "banner_id"), listOf("ASC", "ASC")))
        val _infoNorleRelBanner: A0.d_2 = A0.d_2("banner_group_banner",
            _columnsNorleRelBanner, _foreignKeysNorleRelBanner, _indicesNorleRelBanner)
        val _existingNorleRelBanner: A0.d_2 = A0.d_2.a(db, "banner_group_banner")
        if (!_infoNorleRelBanner.equals(_existingNorleRelBanner)) {
          return r_2.b_2(false, """
          |banner_group_banner(no.rensavo.data.common.model.db.NorleRelBannerEntity).
          | Expected:
          |""".trimMargin() + _infoNorleRelBanner + """
          |
          | Found:
          |""".trimMargin() + _existingNorleRelBanner)
        }
        // image has a three-part primary key numbered 1, 2, 3 in declaration order. One entity can
        // store several widths: (id, type, 300) and (id, type, 600) are distinct rows, while a
        // second 300 for the same entity and type collides.
        val _columnsImage: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsImage.put("entity_id", A0.d_2.a_2(1, 1, "entity_id", "TEXT", null, true))
        _columnsImage.put("entity_type", A0.d_2.a_2(2, 1, "entity_type", "TEXT", null, true))
        _columnsImage.put("width", A0.d_2.a_2(3, 1, "width", "INTEGER", null, true))
        _columnsImage.put("url", A0.d_2.a_2(0, 1, "url", "TEXT", null, true))
        val _foreignKeysImage: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesImage: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoImage: A0.d_2 = A0.d_2("image", _columnsImage, _foreignKeysImage, _indicesImage)
        val _existingImage: A0.d_2 = A0.d_2.a(db, "image")
        if (!_infoImage.equals(_existingImage)) {
          return r_2.b_2(false, """
          |image(no.rensavo.data.common.model.db.ImageEntity).
          | Expected:
          |""".trimMargin() + _infoImage + """
          |
          | Found:
          |""".trimMargin() + _existingImage)
        }
        // actor_top_release permits each (release_id, actor_id) pair once. reference_id only
        // orders insertions and plays no part in uniqueness.
        val _columnsActorTopRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsActorTopRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsActorTopRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsActorTopRelease.put("actor_id", A0.d_2.a_2(0, 1, "actor_id", "TEXT", null, true))
        val _foreignKeysActorTopRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesActorTopRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesActorTopRelease.add(A0.d_2.d_3("index_actor_top_release_release_id_actor_id",
            true, listOf("release_id", "actor_id"), listOf("ASC", "ASC")))
        val _infoActorTopRelease: A0.d_2 = A0.d_2("actor_top_release", _columnsActorTopRelease,
            _foreignKeysActorTopRelease, _indicesActorTopRelease)
        val _existingActorTopRelease: A0.d_2 = A0.d_2.a(db, "actor_top_release")
        if (!_infoActorTopRelease.equals(_existingActorTopRelease)) {
          return r_2.b_2(false, """
          |actor_top_release(no.rensavo.data.common.model.db.ActorTopReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoActorTopRelease + """
          |
          | Found:
          |""".trimMargin() + _existingActorTopRelease)
        }
        // series carries a nullable description alongside its required name. The column is
        // expected here, so a database without it fails the check.
        val _columnsSeries: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsSeries.put("series_id", A0.d_2.a_2(1, 1, "series_id", "TEXT", null, true))
        _columnsSeries.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        _columnsSeries.put("description", A0.d_2.a_2(0, 1, "description", "TEXT", null, false))
        val _foreignKeysSeries: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSeries: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoSeries: A0.d_2 = A0.d_2("series", _columnsSeries, _foreignKeysSeries,
            _indicesSeries)
        val _existingSeries: A0.d_2 = A0.d_2.a(db, "series")
        if (!_infoSeries.equals(_existingSeries)) {
          return r_2.b_2(false, """
          |series(no.rensavo.data.common.model.db.SeriesEntity).
          | Expected:
          |""".trimMargin() + _infoSeries + """
          |
          | Found:
          |""".trimMargin() + _existingSeries)
        }
        // The recent, purchased, borrowed, finished, reviewed, wishlist and favorite tables share
        // one shape. It is an autoincrement reference_id plus a unique (release_id, user_id), so
        // each user appears at most once per release in each list.
        val _columnsRecentRelease: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsRecentRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsRecentRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null, true))
        _columnsRecentRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysRecentRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRecentRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesRecentRelease.add(A0.d_2.d_3("index_recent_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoRecentRelease: A0.d_2 = A0.d_2("recent_release", _columnsRecentRelease,
            _foreignKeysRecentRelease, _indicesRecentRelease)
        val _existingRecentRelease: A0.d_2 = A0.d_2.a(db, "recent_release")
        if (!_infoRecentRelease.equals(_existingRecentRelease)) {
          return r_2.b_2(false, """
          |recent_release(no.rensavo.data.common.model.db.RecentReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRecentRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRecentRelease)
        }
        // is_purchased is a required INTEGER. A row can therefore exist for a user and release
        // with the flag set either way, and the row's presence alone does not mean a purchase.
        val _columnsPurchasedRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(4)
        _columnsPurchasedRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsPurchasedRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsPurchasedRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        _columnsPurchasedRelease.put("is_purchased", A0.d_2.a_2(0, 1, "is_purchased", "INTEGER",
            null, true))
        val _foreignKeysPurchasedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPurchasedRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesPurchasedRelease.add(A0.d_2.d_3("index_purchased_release_release_id_user_id",
            true, listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoPurchasedRelease: A0.d_2 = A0.d_2("purchased_release",
            _columnsPurchasedRelease, _foreignKeysPurchasedRelease, _indicesPurchasedRelease)
        val _existingPurchasedRelease: A0.d_2 = A0.d_2.a(db, "purchased_release")
        if (!_infoPurchasedRelease.equals(_existingPurchasedRelease)) {
          return r_2.b_2(false, """
          |purchased_release(no.rensavo.data.common.model.db.PurchasedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoPurchasedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingPurchasedRelease)
        }
        // is_borrowed is required in the same way as is_purchased. A row with the flag at zero
        // still occupies the unique (release_id, user_id) slot.
        val _columnsBorrowedRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(4)
        _columnsBorrowedRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsBorrowedRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsBorrowedRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        _columnsBorrowedRelease.put("is_borrowed", A0.d_2.a_2(0, 1, "is_borrowed", "INTEGER", null,
            true))
        val _foreignKeysBorrowedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBorrowedRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesBorrowedRelease.add(A0.d_2.d_3("index_borrowed_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoBorrowedRelease: A0.d_2 = A0.d_2("borrowed_release", _columnsBorrowedRelease,
            _foreignKeysBorrowedRelease, _indicesBorrowedRelease)
        val _existingBorrowedRelease: A0.d_2 = A0.d_2.a(db, "borrowed_release")
        if (!_infoBorrowedRelease.equals(_existingBorrowedRelease)) {
          return r_2.b_2(false, """
          |borrowed_release(no.rensavo.data.common.model.db.BorrowedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoBorrowedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingBorrowedRelease)
        }
        val _columnsFinishedRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsFinishedRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsFinishedRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsFinishedRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysFinishedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesFinishedRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesFinishedRelease.add(A0.d_2.d_3("index_finished_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoFinishedRelease: A0.d_2 = A0.d_2("finished_release", _columnsFinishedRelease,
            _foreignKeysFinishedRelease, _indicesFinishedRelease)
        val _existingFinishedRelease: A0.d_2 = A0.d_2.a(db, "finished_release")
        if (!_infoFinishedRelease.equals(_existingFinishedRelease)) {
          return r_2.b_2(false, """
          |finished_release(no.rensavo.data.common.model.db.FinishedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoFinishedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingFinishedRelease)
        }
        val _columnsReviewedRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsReviewedRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsReviewedRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsReviewedRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysReviewedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReviewedRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesReviewedRelease.add(A0.d_2.d_3("index_reviewed_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoReviewedRelease: A0.d_2 = A0.d_2("reviewed_release", _columnsReviewedRelease,
            _foreignKeysReviewedRelease, _indicesReviewedRelease)
        val _existingReviewedRelease: A0.d_2 = A0.d_2.a(db, "reviewed_release")
        if (!_infoReviewedRelease.equals(_existingReviewedRelease)) {
          return r_2.b_2(false, """
          |reviewed_release(no.rensavo.data.common.model.db.ReviewedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoReviewedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingReviewedRelease)
        }
        // release_group_release admits each release into a group once. The same release may sit in
        // many groups.
        val _columnsReleaseGroupRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsReleaseGroupRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsReleaseGroupRelease.put("release_group_id", A0.d_2.a_2(0, 1, "release_group_id",
            "TEXT", null, true))
        _columnsReleaseGroupRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        val _foreignKeysReleaseGroupRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGroupRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesReleaseGroupRelease.add(A0.d_2.d_3("index_release_group_release_release_group_id_release_id",
            true, listOf("release_group_id", "release_id"), listOf("ASC", "ASC")))
        val _infoReleaseGroupRelease: A0.d_2 = A0.d_2("release_group_release",
            _columnsReleaseGroupRelease, _foreignKeysReleaseGroupRelease, _indicesReleaseGroupRelease)
        val _existingReleaseGroupRelease: A0.d_2 = A0.d_2.a(db, "release_group_release")
        if (!_infoReleaseGroupRelease.equals(_existingReleaseGroupRelease)) {
          return r_2.b_2(false, """
          |release_group_release(no.rensavo.data.common.model.db.ReleaseGroupReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGroupRelease + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGroupRelease)
        }
        // aggregated_rating holds one row per release. The value is required REAL while the total
        // is nullable INTEGER, so a row can carry a value with no known count.
        val _columnsAggregatedRating: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsAggregatedRating.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null,
            true))
        _columnsAggregatedRating.put("aggregated_rating_value", A0.d_2.a_2(0, 1,
            "aggregated_rating_value", "REAL", null, true))
        _columnsAggregatedRating.put("aggregated_rating_total", A0.d_2.a_2(0, 1,
            "aggregated_rating_total", "INTEGER", null, false))
        val _foreignKeysAggregatedRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesAggregatedRating: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoAggregatedRating: A0.d_2 = A0.d_2("aggregated_rating", _columnsAggregatedRating,
            _foreignKeysAggregatedRating, _indicesAggregatedRating)
        val _existingAggregatedRating: A0.d_2 = A0.d_2.a(db, "aggregated_rating")
        if (!_infoAggregatedRating.equals(_existingAggregatedRating)) {
          return r_2.b_2(false, """
          |aggregated_rating(no.rensavo.data.common.model.db.AggregatedRatingEntity).
          | Expected:
          |""".trimMargin() + _infoAggregatedRating + """
          |
          | Found:
          |""".trimMargin() + _existingAggregatedRating)
        }
        // bookmark keeps both a numeric position and a reader selector with ratio, all nullable.
        // None of them is required, so a bookmark may carry no position at all.
        val _columnsBookmark: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(9)
        _columnsBookmark.put("bookmark_id", A0.d_2.a_2(1, 1, "bookmark_id", "TEXT", null, true))
        _columnsBookmark.put("entity_type", A0.d_2.a_2(0, 1, "entity_type", "TEXT", null, true))
        _columnsBookmark.put("entity_id", A0.d_2.a_2(0, 1, "entity_id", "TEXT", null, true))
        _columnsBookmark.put("note", A0.d_2.a_2(0, 1, "note", "TEXT", null, false))
        _columnsBookmark.put("added", A0.d_2.a_2(0, 1, "added", "TEXT", null, false))
        _columnsBookmark.put("position_type", A0.d_2.a_2(0, 1, "position_type", "TEXT", null,
            false))
        _columnsBookmark.put("position", A0.d_2.a_2(0, 1, "position", "INTEGER", null, false))
        _columnsBookmark.put("reader_position_selector",
            A0.d_2.a_2(0, 1, "reader_position_selector", "TEXT", null, false))
        _columnsBookmark.put("reader_position_ratio", A0.d_2.a_2(0, 1, "reader_position_ratio",
            "REAL", null, false))
        val _foreignKeysBookmark: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBookmark: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoBookmark: A0.d_2 = A0.d_2("bookmark", _columnsBookmark, _foreignKeysBookmark,
            _indicesBookmark)
        val _existingBookmark: A0.d_2 = A0.d_2.a(db, "bookmark")
        if (!_infoBookmark.equals(_existingBookmark)) {
          return r_2.b_2(false, """
          |bookmark(no.rensavo.data.common.model.db.BookmarkEntity).
          | Expected:
          |""".trimMargin() + _infoBookmark + """
          |
          | Found:
          |""".trimMargin() + _existingBookmark)
        }
        // user_bookmark ties a bookmark to a user, once per pair. The bookmark row itself holds no
        // user_id.
        val _columnsUserBookmark: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsUserBookmark.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsUserBookmark.put("bookmark_id", A0.d_2.a_2(0, 1, "bookmark_id", "TEXT", null,
            true))
        _columnsUserBookmark.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysUserBookmark: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserBookmark: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesUserBookmark.add(A0.d_2.d_3("index_user_bookmark_bookmark_id_user_id", true,
            listOf("bookmark_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserBookmark: A0.d_2 = A0.d_2("user_bookmark", _columnsUserBookmark,
            _foreignKeysUserBookmark, _indicesUserBookmark)
        val _existingUserBookmark: A0.d_2 = A0.d_2.a(db, "user_bookmark")
        if (!_infoUserBookmark.equals(_existingUserBookmark)) {
          return r_2.b_2(false, """
          |user_bookmark(no.rensavo.data.common.model.db.UserBookmarkEntity).
          | Expected:
          |""".trimMargin() + _infoUserBookmark + """
          |
          | Found:
          |""".trimMargin() + _existingUserBookmark)
        }
        // track is unique on (release_id, track_id), not on track_id alone. The same track id
        // under two releases gives two rows. duration and title are both required.
        val _columnsTrack: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        _columnsTrack.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null, true))
        _columnsTrack.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null, true))
        _columnsTrack.put("track_id", A0.d_2.a_2(0, 1, "track_id", "TEXT", null, true))
        _columnsTrack.put("duration", A0.d_2.a_2(0, 1, "duration", "INTEGER", null, true))
        _columnsTrack.put("title", A0.d_2.a_2(0, 1, "title", "TEXT", null, true))
        val _foreignKeysTrack: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesTrack: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesTrack.add(A0.d_2.d_3("index_track_release_id_track_id", true, listOf("release_id",
            "track_id"), listOf("ASC", "ASC")))
        val _infoTrack: A0.d_2 = A0.d_2("track", _columnsTrack, _foreignKeysTrack, _indicesTrack)
        val _existingTrack: A0.d_2 = A0.d_2.a(db, "track")
        if (!_infoTrack.equals(_existingTrack)) {
          return r_2.b_2(false, """
          |track(no.rensavo.data.common.model.db.TrackEntity).
          | Expected:
          |""".trimMargin() + _infoTrack + """
          |
          | Found:
          |""".trimMargin() + _existingTrack)
        }
        // mime_type is keyed by entity_id only, although entity_type is stored. Two entities of
        // different types that share an id collide on one row.
        val _columnsMimeType: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsMimeType.put("entity_id", A0.d_2.a_2(1, 1, "entity_id", "TEXT", null, true))
        _columnsMimeType.put("entity_type", A0.d_2.a_2(0, 1, "entity_type", "TEXT", null, true))
        _columnsMimeType.put("mime_type", A0.d_2.a_2(0, 1, "mime_type", "TEXT", null, true))
        val _foreignKeysMimeType: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesMimeType: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoMimeType: A0.d_2 = A0.d_2("mime_type", _columnsMimeType, _foreignKeysMimeType,
            _indicesMimeType)
        val _existingMimeType: A0.d_2 = A0.d_2.a(db, "mime_type")
        if (!_infoMimeType.equals(_existingMimeType)) {
          return r_2.b_2(false, """
          |mime_type(no.rensavo.data.common.model.db.MimeTypeEntity).
          | Expected:
          |""".trimMargin() + _infoMimeType + """
          |
          | Found:
          |""".trimMargin() + _existingMimeType)
        }
        // media_progress keeps one row per (user_id, entity_id, entity_type), numbered 1, 2, 3.
        // Local and remote positions, selectors, ratios and change times live side by side in that
        // one row, and all of them are nullable.
        val _columnsMediaProgress: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(12)
        _columnsMediaProgress.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsMediaProgress.put("entity_id", A0.d_2.a_2(2, 1, "entity_id", "TEXT", null, true))
        _columnsMediaProgress.put("entity_type", A0.d_2.a_2(3, 1, "entity_type", "TEXT", null,
            true))
        _columnsMediaProgress.put("position_type", A0.d_2.a_2(0, 1, "position_type", "TEXT", null,
            false))
        _columnsMediaProgress.put("local_position_changed_at",
            A0.d_2.a_2(0, 1, "local_position_changed_at", "TEXT", null, false))
        _columnsMediaProgress.put("remote_position_changed_at",
            A0.d_2.a_2(0, 1, "remote_position_changed_at", "TEXT", null, false))
        _columnsMediaProgress.put("local_position", A0.d_2.a_2(0, 1, "local_position", "INTEGER",
            null, false))
        _columnsMediaProgress.put("remote_position", A0.d_2.a_2(0, 1, "remote_position", "INTEGER",
            null, false))
        _columnsMediaProgress.put("local_position_selector",
            A0.d_2.a_2(0, 1, "local_position_selector", "TEXT", null, false))
        _columnsMediaProgress.put("local_position_ratio", A0.d_2.a_2(0, 1, "local_position_ratio",
            "REAL", null, false))
        _columnsMediaProgress.put("remote_position_selector",
            A0.d_2.a_2(0, 1, "remote_position_selector", "TEXT", null, false))
        _columnsMediaProgress.put("remote_position_ratio", A0.d_2.a_2(0, 1, "remote_position_ratio",
            "REAL", null, false))
        val _foreignKeysMediaProgress: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesMediaProgress: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoMediaProgress: A0.d_2 = A0.d_2("media_progress", _columnsMediaProgress,
            _foreignKeysMediaProgress, _indicesMediaProgress)
        val _existingMediaProgress: A0.d_2 = A0.d_2.a(db, "media_progress")
        if (!_infoMediaProgress.equals(_existingMediaProgress)) {
          return r_2.b_2(false, """
          |media_progress(no.rensavo.data.common.model.db.MediaProgressEntity).
          | Expected:
          |""".trimMargin() + _infoMediaProgress + """
          |
          | Found:
          |""".trimMargin() + _existingMediaProgress)
        }
        // search_query stores each text once per user through the unique (query, user_id) index.
        // Two users with the same query get two rows.
        val _columnsSearchQuery: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsSearchQuery.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsSearchQuery.put("query", A0.d_2.a_2(0, 1, "query", "TEXT", null, true))
        _columnsSearchQuery.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysSearchQuery: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSearchQuery: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesSearchQuery.add(A0.d_2.d_3("index_search_query_query_user_id", true,
            listOf("query", "user_id"), listOf("ASC", "ASC")))
        val _infoSearchQuery: A0.d_2 = A0.d_2("search_query", _columnsSearchQuery,
            _foreignKeysSearchQuery, _indicesSearchQuery)
        val _existingSearchQuery: A0.d_2 = A0.d_2.a(db, "search_query")
        if (!_infoSearchQuery.equals(_existingSearchQuery)) {
          return r_2.b_2(false, """
          |search_query(no.rensavo.data.common.model.db.SearchQueryEntity).
          | Expected:
          |""".trimMargin() + _infoSearchQuery + """
          |
          | Found:
          |""".trimMargin() + _existingSearchQuery)
        }
        // rating is keyed by rating_id, and nothing makes (entity_id, entity_type) unique. value
        // is a required INTEGER and note is optional.
        val _columnsRating: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        _columnsRating.put("rating_id", A0.d_2.a_2(1, 1, "rating_id", "TEXT", null, true))
        _columnsRating.put("entity_id", A0.d_2.a_2(0, 1, "entity_id", "TEXT", null, true))
        _columnsRating.put("entity_type", A0.d_2.a_2(0, 1, "entity_type", "TEXT", null, true))
        _columnsRating.put("value", A0.d_2.a_2(0, 1, "value", "INTEGER", null, true))
        _columnsRating.put("note", A0.d_2.a_2(0, 1, "note", "TEXT", null, false))
        val _foreignKeysRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRating: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoRating: A0.d_2 = A0.d_2("rating", _columnsRating, _foreignKeysRating,
            _indicesRating)
        val _existingRating: A0.d_2 = A0.d_2.a(db, "rating")
        if (!_infoRating.equals(_existingRating)) {
          return r_2.b_2(false, """
          |rating(no.rensavo.data.common.model.db.RatingEntity).
          | Expected:
          |""".trimMargin() + _infoRating + """
          |
          | Found:
          |""".trimMargin() + _existingRating)
        }
        // user_release_rating links a rating to a user once per pair, mirroring user_bookmark.
        val _columnsUserReleaseRating: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsUserReleaseRating.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsUserReleaseRating.put("rating_id", A0.d_2.a_2(0, 1, "rating_id", "TEXT", null,
            true))
        _columnsUserReleaseRating.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysUserReleaseRating: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserReleaseRating: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesUserReleaseRating.add(A0.d_2.d_3("index_user_release_rating_rating_id_user_id",
            true, listOf("rating_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserReleaseRating: A0.d_2 = A0.d_2("user_release_rating",
            _columnsUserReleaseRating, _foreignKeysUserReleaseRating, _indicesUserReleaseRating)
        val _existingUserReleaseRating: A0.d_2 = A0.d_2.a(db, "user_release_rating")
        if (!_infoUserReleaseRating.equals(_existingUserReleaseRating)) {
          return r_2.b_2(false, """
          |user_release_rating(no.rensavo.data.common.model.db.UserReleaseRatingEntity).
          | Expected:
          |""".trimMargin() + _infoUserReleaseRating + """
          |
          | Found:
          |""".trimMargin() + _existingUserReleaseRating)
        }
        // download is keyed by (release_id, track_id, user_id). The same track downloaded under
        // two users gives two rows. download_attempt is the only column here with a default: its
        // expected default "0" matches DEFAULT 0 in the CREATE statement, and both must change
        // together.
        val _columnsDownloadItem: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(9)
        _columnsDownloadItem.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null, true))
        _columnsDownloadItem.put("track_id", A0.d_2.a_2(2, 1, "track_id", "TEXT", null, true))
        _columnsDownloadItem.put("user_id", A0.d_2.a_2(3, 1, "user_id", "TEXT", null, true))
        _columnsDownloadItem.put("url", A0.d_2.a_2(0, 1, "url", "TEXT", null, false))
        _columnsDownloadItem.put("target_file_path", A0.d_2.a_2(0, 1, "target_file_path", "TEXT",
            null, true))
        _columnsDownloadItem.put("status", A0.d_2.a_2(0, 1, "status", "TEXT", null, true))
        _columnsDownloadItem.put("failure_reason", A0.d_2.a_2(0, 1, "failure_reason", "TEXT", null,
            false))
        // The fifth argument is the only non-null default in the whole check. Every other column
        // passes null because none declares a DEFAULT.
        _columnsDownloadItem.put("download_attempt",
            A0.d_2.a_2(0, 1, "download_attempt", "INTEGER", "0", true))
        _columnsDownloadItem.put("added_at", A0.d_2.a_2(0, 1, "added_at", "TEXT", null, true))
        val _foreignKeysDownloadItem: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesDownloadItem: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoDownloadItem: A0.d_2 = A0.d_2("download", _columnsDownloadItem,
            _foreignKeysDownloadItem, _indicesDownloadItem)
        val _existingDownloadItem: A0.d_2 = A0.d_2.a(db, "download")
        if (!_infoDownloadItem.equals(_existingDownloadItem)) {
          return r_2.b_2(false, """
          |download(no.rensavo.data.common.model.db.DownloadItemEntity).
          | Expected:
          |""".trimMargin() + _infoDownloadItem + """
          |
          | Found:
          |""".trimMargin() + _existingDownloadItem)
        }
        // related_release stores each (release_id, related_release_id) pair once. The reverse pair
        // is a separate row, so a two-way relation takes two rows.
        val _columnsRelatedRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsRelatedRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsRelatedRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsRelatedRelease.put("related_release_id", A0.d_2.a_2(0, 1, "related_release_id",
            "TEXT", null, true))
        val _foreignKeysRelatedRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesRelatedRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesRelatedRelease.add(A0.d_2.d_3("index_related_release_release_id_related_release_id",
            true, listOf("release_id", "related_release_id"), listOf("ASC", "ASC")))
        val _infoRelatedRelease: A0.d_2 = A0.d_2("related_release", _columnsRelatedRelease,
            _foreignKeysRelatedRelease, _indicesRelatedRelease)
        val _existingRelatedRelease: A0.d_2 = A0.d_2.a(db, "related_release")
        if (!_infoRelatedRelease.equals(_existingRelatedRelease)) {
          return r_2.b_2(false, """
          |related_release(no.rensavo.data.common.model.db.RelatedReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoRelatedRelease + """
          |
          | Found:
          |""".trimMargin() + _existingRelatedRelease)
        }
        // postponed_action is keyed by (user_id, postponed_action). Each user holds at most one
        // pending entry per action kind, and action_info is optional.
        val _columnsPostponedAction: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsPostponedAction.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsPostponedAction.put("postponed_action", A0.d_2.a_2(2, 1, "postponed_action",
            "TEXT", null, true))
        _columnsPostponedAction.put("action_info", A0.d_2.a_2(0, 1, "action_info", "TEXT", null,
            false))
        val _foreignKeysPostponedAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPostponedAction: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoPostponedAction: A0.d_2 = A0.d_2("postponed_action", _columnsPostponedAction,
            _foreignKeysPostponedAction, _indicesPostponedAction)
        val _existingPostponedAction: A0.d_2 = A0.d_2.a(db, "postponed_action")
        if (!_infoPostponedAction.equals(_existingPostponedAction)) {
          return r_2.b_2(false, """
          |postponed_action(no.rensavo.data.common.model.db.PostponedActionEntity).
          | Expected:
          |""".trimMargin() + _infoPostponedAction + """
          |
          | Found:
          |""".trimMargin() + _existingPostponedAction)
        }
        // price holds one amount per release per currency. A second price in the same currency for
        // a release collides, while another currency adds a row.
        val _columnsPrice: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsPrice.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null, true))
        _columnsPrice.put("currency", A0.d_2.a_2(2, 1, "currency", "TEXT", null, true))
        _columnsPrice.put("price", A0.d_2.a_2(0, 1, "price", "REAL", null, true))
        val _foreignKeysPrice: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPrice: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoPrice: A0.d_2 = A0.d_2("price", _columnsPrice, _foreignKeysPrice, _indicesPrice)
        val _existingPrice: A0.d_2 = A0.d_2.a(db, "price")
        if (!_infoPrice.equals(_existingPrice)) {
          return r_2.b_2(false, """
          |price(no.rensavo.data.common.model.db.PriceEntity).
          | Expected:
          |""".trimMargin() + _infoPrice + """
          |
          | Found:
          |""".trimMargin() + _existingPrice)
        }
        // wishlist_release has the same shape and unique pair as the other per-user release lists.
        val _columnsWishlistRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsWishlistRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsWishlistRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsWishlistRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysWishlistRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesWishlistRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesWishlistRelease.add(A0.d_2.d_3("index_wishlist_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoWishlistRelease: A0.d_2 = A0.d_2("wishlist_release", _columnsWishlistRelease,
            _foreignKeysWishlistRelease, _indicesWishlistRelease)
        val _existingWishlistRelease: A0.d_2 = A0.d_2.a(db, "wishlist_release")
        if (!_infoWishlistRelease.equals(_existingWishlistRelease)) {
          return r_2.b_2(false, """
          |wishlist_release(no.rensavo.data.common.model.db.WishlistReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoWishlistRelease + """
          |
          | Found:
          |""".trimMargin() + _existingWishlistRelease)
        }
        // release_genre consists only of its two-part key. A genre is either attached to a release
        // or not, and repeating it collides.
        val _columnsReleaseGenre: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(2)
        _columnsReleaseGenre.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null, true))
        _columnsReleaseGenre.put("genre", A0.d_2.a_2(2, 1, "genre", "TEXT", null, true))
        val _foreignKeysReleaseGenre: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseGenre: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoReleaseGenre: A0.d_2 = A0.d_2("release_genre", _columnsReleaseGenre,
            _foreignKeysReleaseGenre, _indicesReleaseGenre)
        val _existingReleaseGenre: A0.d_2 = A0.d_2.a(db, "release_genre")
        if (!_infoReleaseGenre.equals(_existingReleaseGenre)) {
          return r_2.b_2(false, """
          |release_genre(no.rensavo.data.common.model.db.ReleaseGenreEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseGenre + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseGenre)
        }
        // release_external_id keys all three columns. The same external id may be stored under two
        // different id types for one release.
        val _columnsReleaseExternalId: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsReleaseExternalId.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null,
            true))
        _columnsReleaseExternalId.put("release_external_id",
            A0.d_2.a_2(2, 1, "release_external_id", "TEXT", null, true))
        _columnsReleaseExternalId.put("release_external_id_type",
            A0.d_2.a_2(3, 1, "release_external_id_type", "TEXT", null, true))
        val _foreignKeysReleaseExternalId: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseExternalId: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoReleaseExternalId: A0.d_2 = A0.d_2("release_external_id",
            _columnsReleaseExternalId, _foreignKeysReleaseExternalId, _indicesReleaseExternalId)
        val _existingReleaseExternalId: A0.d_2 = A0.d_2.a(db, "release_external_id")
        if (!_infoReleaseExternalId.equals(_existingReleaseExternalId)) {
          return r_2.b_2(false, """
          |release_external_id(no.rensavo.data.common.model.db.ReleaseExternalIdEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseExternalId + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseExternalId)
        }
        // release_alternate's key is (alternate_release_id, source_release_id), numbered 1 and 2
        // although type sits between them. type is not part of the key, so one pair cannot be
        // stored under two types.
        val _columnsReleaseAlternate: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsReleaseAlternate.put("alternate_release_id",
            A0.d_2.a_2(1, 1, "alternate_release_id", "TEXT", null, true))
        _columnsReleaseAlternate.put("type", A0.d_2.a_2(0, 1, "type", "TEXT", null, true))
        _columnsReleaseAlternate.put("source_release_id",
            A0.d_2.a_2(2, 1, "source_release_id", "TEXT", null, true))
        val _foreignKeysReleaseAlternate: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseAlternate: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoReleaseAlternate: A0.d_2 = A0.d_2("release_alternate", _columnsReleaseAlternate,
            _foreignKeysReleaseAlternate, _indicesReleaseAlternate)
        val _existingReleaseAlternate: A0.d_2 = A0.d_2.a(db, "release_alternate")
        if (!_infoReleaseAlternate.equals(_existingReleaseAlternate)) {
          return r_2.b_2(false, """
          |release_alternate(no.rensavo.data.common.model.db.ReleaseAlternateEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseAlternate + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseAlternate)
        }
        // layout_section has no unique index, and user_id, link_value, link_type and style are all
        // nullable. Duplicate sections are therefore allowed at the schema level.
        val _columnsLayoutSection: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(6)
        _columnsLayoutSection.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsLayoutSection.put("banner_group_id", A0.d_2.a_2(0, 1, "banner_group_id", "TEXT",
            null, true))
        _columnsLayoutSection.put("link_value", A0.d_2.a_2(0, 1, "link_value", "TEXT", null,
            false))
        _columnsLayoutSection.put("link_type", A0.d_2.a_2(0, 1, "link_type", "TEXT", null, false))
        _columnsLayoutSection.put("style", A0.d_2.a_2(0, 1, "style", "TEXT", null, false))
        _columnsLayoutSection.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, false))
        val _foreignKeysLayoutSection: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesLayoutSection: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoLayoutSection: A0.d_2 = A0.d_2("layout_section", _columnsLayoutSection,
            _foreignKeysLayoutSection, _indicesLayoutSection)
        val _existingLayoutSection: A0.d_2 = A0.d_2.a(db, "layout_section")
        if (!_infoLayoutSection.equals(_existingLayoutSection)) {
          return r_2.b_2(false, """
          |layout_section(no.rensavo.data.common.model.db.LayoutSectionEntity).
          | Expected:
          |""".trimMargin() + _infoLayoutSection + """
          |
          | Found:
          |""".trimMargin() + _existingLayoutSection)
        }
        // banner_overlay has no unique index either. One banner can hold several overlays,
        // including repeats of the same type and value.
        val _columnsBannerOverlay: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsBannerOverlay.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsBannerOverlay.put("banner_id", A0.d_2.a_2(0, 1, "banner_id", "TEXT", null, true))
        _columnsBannerOverlay.put("overlay_type", A0.d_2.a_2(0, 1, "overlay_type", "TEXT", null,
            true))
        _columnsBannerOverlay.put("overlay_value", A0.d_2.a_2(0, 1, "overlay_value", "TEXT", null,
            true))
        val _foreignKeysBannerOverlay: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesBannerOverlay: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoBannerOverlay: A0.d_2 = A0.d_2("banner_overlay", _columnsBannerOverlay,
            _foreignKeysBannerOverlay, _indicesBannerOverlay)
        val _existingBannerOverlay: A0.d_2 = A0.d_2.a(db, "banner_overlay")
        if (!_infoBannerOverlay.equals(_existingBannerOverlay)) {
          return r_2.b_2(false, """
          |banner_overlay(no.rensavo.data.common.model.db.BannerOverlayEntity).
          | Expected:
          |""".trimMargin() + _infoBannerOverlay + """
          |
          | Found:
          |""".trimMargin() + _existingBannerOverlay)
        }
        // reader_theme is one row per user, and every setting column is required. A partial theme
        // cannot be stored.
        val _columnsReaderTheme: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        _columnsReaderTheme.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsReaderTheme.put("font_scale_factor", A0.d_2.a_2(0, 1, "font_scale_factor", "REAL",
            null, true))
        _columnsReaderTheme.put("line_interval", A0.d_2.a_2(0, 1, "line_interval", "TEXT", null,
            true))
        _columnsReaderTheme.put("palette", A0.d_2.a_2(0, 1, "palette", "TEXT", null, true))
        _columnsReaderTheme.put("font", A0.d_2.a_2(0, 1, "font", "TEXT", null, true))
        val _foreignKeysReaderTheme: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReaderTheme: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoReaderTheme: A0.d_2 = A0.d_2("reader_theme", _columnsReaderTheme,
            _foreignKeysReaderTheme, _indicesReaderTheme)
        val _existingReaderTheme: A0.d_2 = A0.d_2.a(db, "reader_theme")
        if (!_infoReaderTheme.equals(_existingReaderTheme)) {
          return r_2.b_2(false, """
          |reader_theme(no.rensavo.data.common.model.db.ReaderThemeEntity).
          | Expected:
          |""".trimMargin() + _infoReaderTheme + """
          |
          | Found:
          |""".trimMargin() + _existingReaderTheme)
        }
        // user_release_group links a user to a release group once per pair.
        val _columnsUserReleaseGroup: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsUserReleaseGroup.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsUserReleaseGroup.put("release_group_id", A0.d_2.a_2(0, 1, "release_group_id",
            "TEXT", null, true))
        _columnsUserReleaseGroup.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysUserReleaseGroup: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserReleaseGroup: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesUserReleaseGroup.add(A0.d_2.d_3("index_user_release_group_release_group_id_user_id",
            true, listOf("release_group_id", "user_id"), listOf("ASC", "ASC")))
        val _infoUserReleaseGroup: A0.d_2 = A0.d_2("user_release_group", _columnsUserReleaseGroup,
            _foreignKeysUserReleaseGroup, _indicesUserReleaseGroup)
        val _existingUserReleaseGroup: A0.d_2 = A0.d_2.a(db, "user_release_group")
        if (!_infoUserReleaseGroup.equals(_existingUserReleaseGroup)) {
          return r_2.b_2(false, """
          |user_release_group(no.rensavo.data.common.model.db.UserReleaseGroupEntity).
          | Expected:
          |""".trimMargin() + _infoUserReleaseGroup + """
          |
          | Found:
          |""".trimMargin() + _existingUserReleaseGroup)
        }
        // pending_removal_user_group_release has only its three-part key, so each (user, group,
        // release) triple is queued once.
        val _columnsPendingRemovalUserGroupRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsPendingRemovalUserGroupRelease.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT",
            null, true))
        _columnsPendingRemovalUserGroupRelease.put("user_release_group_id",
            A0.d_2.a_2(2, 1, "user_release_group_id", "TEXT", null, true))
        _columnsPendingRemovalUserGroupRelease.put("release_id", A0.d_2.a_2(3, 1, "release_id",
            "TEXT", null, true))
        val _foreignKeysPendingRemovalUserGroupRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPendingRemovalUserGroupRelease: HashSet<A0.d_2.d_3> =
            HashSet<A0.d_2.d_3>(0)
        val _infoPendingRemovalUserGroupRelease: A0.d_2 =
            A0.d_2("pending_removal_user_group_release", _columnsPendingRemovalUserGroupRelease,
            _foreignKeysPendingRemovalUserGroupRelease, _indicesPendingRemovalUserGroupRelease)
        val _existingPendingRemovalUserGroupRelease: A0.d_2 =
            A0.d_2.a(db, "pending_removal_user_group_release")
        if (!_infoPendingRemovalUserGroupRelease.equals(_existingPendingRemovalUserGroupRelease)) {
          return r_2.b_2(false, """
          |pending_removal_user_group_release(no.rensavo.data.common.model.db.PendingRemovalUserGroupReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoPendingRemovalUserGroupRelease + """
          |
          | Found:
          |""".trimMargin() + _existingPendingRemovalUserGroupRelease)
        }
        // release_feature has no uniqueness beyond reference_id, and its user_id is nullable. Two
        // rows for the same entity and feature name can coexist.
        val _columnsReleaseFeature: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(7)
        _columnsReleaseFeature.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsReleaseFeature.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, false))
        _columnsReleaseFeature.put("entity_id", A0.d_2.a_2(0, 1, "entity_id", "TEXT", null, true))
        _columnsReleaseFeature.put("entity_type", A0.d_2.a_2(0, 1, "entity_type", "TEXT", null,
            true))
        _columnsReleaseFeature.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        _columnsReleaseFeature.put("enabled", A0.d_2.a_2(0, 1, "enabled", "INTEGER", null, true))
        _columnsReleaseFeature.put("raw_properties", A0.d_2.a_2(0, 1, "raw_properties", "TEXT",
            null, false))
        val _foreignKeysReleaseFeature: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseFeature: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoReleaseFeature: A0.d_2 = A0.d_2("release_feature", _columnsReleaseFeature,
            _foreignKeysReleaseFeature, _indicesReleaseFeature)
        val _existingReleaseFeature: A0.d_2 = A0.d_2.a(db, "release_feature")
        if (!_infoReleaseFeature.equals(_existingReleaseFeature)) {
          return r_2.b_2(false, """
          |release_feature(no.rensavo.data.common.model.db.ReleaseFeatureEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseFeature + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseFeature)
        }
        // user_feature matches release_feature without the entity columns. It also has a nullable
        // user_id and no index on name.
        val _columnsUserFeature: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(5)
        _columnsUserFeature.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsUserFeature.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, false))
        _columnsUserFeature.put("name", A0.d_2.a_2(0, 1, "name", "TEXT", null, true))
        _columnsUserFeature.put("enabled", A0.d_2.a_2(0, 1, "enabled", "INTEGER", null, true))
        _columnsUserFeature.put("raw_properties", A0.d_2.a_2(0, 1, "raw_properties", "TEXT", null,
            false))
        val _foreignKeysUserFeature: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserFeature: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoUserFeature: A0.d_2 = A0.d_2("user_feature", _columnsUserFeature,
            _foreignKeysUserFeature, _indicesUserFeature)
        val _existingUserFeature: A0.d_2 = A0.d_2.a(db, "user_feature")
        if (!_infoUserFeature.equals(_existingUserFeature)) {
          return r_2.b_2(false, """
          |user_feature(no.rensavo.data.common.model.db.UserFeatureEntity).
          | Expected:
          |""".trimMargin() + _infoUserFeature + """
          |
          | Found:
          |""".trimMargin() + _existingUserFeature)
        }
        // favorite_release follows the shared per-user release pattern with a unique (release_id,
        // user_id).
        val _columnsFavoriteRelease: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(3)
        _columnsFavoriteRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER",
            null, true))
        _columnsFavoriteRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null,
            true))
        _columnsFavoriteRelease.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        val _foreignKeysFavoriteRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesFavoriteRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesFavoriteRelease.add(A0.d_2.d_3("index_favorite_release_release_id_user_id", true,
            listOf("release_id", "user_id"), listOf("ASC", "ASC")))
        val _infoFavoriteRelease: A0.d_2 = A0.d_2("favorite_release", _columnsFavoriteRelease,
            _foreignKeysFavoriteRelease, _indicesFavoriteRelease)
        val _existingFavoriteRelease: A0.d_2 = A0.d_2.a(db, "favorite_release")
        if (!_infoFavoriteRelease.equals(_existingFavoriteRelease)) {
          return r_2.b_2(false, """
          |favorite_release(no.rensavo.data.common.model.db.FavoriteReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoFavoriteRelease + """
          |
          | Found:
          |""".trimMargin() + _existingFavoriteRelease)
        }
        // release_technical_protection lists each protection once per release through its two-part
        // key.
        val _columnsReleaseTechnicalProtection: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(2)
        _columnsReleaseTechnicalProtection.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT",
            null, true))
        _columnsReleaseTechnicalProtection.put("protection", A0.d_2.a_2(2, 1, "protection", "TEXT",
            null, true))
        val _foreignKeysReleaseTechnicalProtection: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesReleaseTechnicalProtection: HashSet<A0.d_2.d_3> =
            HashSet<A0.d_2.d_3>(0)
        val _infoReleaseTechnicalProtection: A0.d_2 =
            A0.d_2("release_technical_protection", _columnsReleaseTechnicalProtection,
            _foreignKeysReleaseTechnicalProtection, _indicesReleaseTechnicalProtection)
        val _existingReleaseTechnicalProtection: A0.d_2 =
            A0.d_2.a(db, "release_technical_protection")
        if (!_infoReleaseTechnicalProtection.equals(_existingReleaseTechnicalProtection)) {
          return r_2.b_2(false, """
          |release_technical_protection(no.rensavo.data.common.model.db.ReleaseTechnicalProtectionEntity).
          | Expected:
          |""".trimMargin() + _infoReleaseTechnicalProtection + """
          |
          | Found:
          |""".trimMargin() + _existingReleaseTechnicalProtection)
        }
        // user_profile is unique on user_id through its index. profile_type and master_user_id are
        // required, while names, avatar_id, email and msisdn are optional.
        val _columnsUserProfile: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(10)
        _columnsUserProfile.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsUserProfile.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, true))
        _columnsUserProfile.put("first_name", A0.d_2.a_2(0, 1, "first_name", "TEXT", null, false))
        _columnsUserProfile.put("last_name", A0.d_2.a_2(0, 1, "last_name", "TEXT", null, false))
        _columnsUserProfile.put("username", A0.d_2.a_2(0, 1, "username", "TEXT", null, false))
        _columnsUserProfile.put("profile_type", A0.d_2.a_2(0, 1, "profile_type", "TEXT", null,
            true))
        _columnsUserProfile.put("master_user_id", A0.d_2.a_2(0, 1, "master_user_id", "TEXT", null,
            true))
        _columnsUserProfile.put("avatar_id", A0.d_2.a_2(0, 1, "avatar_id", "TEXT", null, false))
        _columnsUserProfile.put("email", A0.d_2.a_2(0, 1, "email", "TEXT", null, false))
        _columnsUserProfile.put("msisdn", A0.d_2.a_2(0, 1, "msisdn", "TEXT", null, false))
        val _foreignKeysUserProfile: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserProfile: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesUserProfile.add(A0.d_2.d_3("index_user_profile_user_id", true,
            listOf("user_id"), listOf("ASC")))
        val _infoUserProfile: A0.d_2 = A0.d_2("user_profile", _columnsUserProfile,
            _foreignKeysUserProfile, _indicesUserProfile)
        val _existingUserProfile: A0.d_2 = A0.d_2.a(db, "user_profile")
        if (!_infoUserProfile.equals(_existingUserProfile)) {
          return r_2.b_2(false, """
          |user_profile(no.rensavo.data.common.model.db.UserProfileEntity).
          | Expected:
          |""".trimMargin() + _infoUserProfile + """
          |
          | Found:
          |""".trimMargin() + _existingUserProfile)
        }
        // series_release places a release in a series once per pair. This is separate from the
        // nullable series_id column on release.
        val _columnsSeriesRelease: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsSeriesRelease.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsSeriesRelease.put("series_id", A0.d_2.a_2(0, 1, "series_id", "TEXT", null, true))
        _columnsSeriesRelease.put("release_id", A0.d_2.a_2(0, 1, "release_id", "TEXT", null, true))
        val _foreignKeysSeriesRelease: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesSeriesRelease: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(1)
        _indicesSeriesRelease.add(A0.d_2.d_3("index_series_release_series_id_release_id", true,
            listOf("series_id", "release_id"), listOf("ASC", "ASC")))
        val _infoSeriesRelease: A0.d_2 = A0.d_2("series_release", _columnsSeriesRelease,
            _foreignKeysSeriesRelease, _indicesSeriesRelease)
        val _existingSeriesRelease: A0.d_2 = A0.d_2.a(db, "series_release")
        if (!_infoSeriesRelease.equals(_existingSeriesRelease)) {
          return r_2.b_2(false, """
          |series_release(no.rensavo.data.common.model.db.SeriesReleaseEntity).
          | Expected:
          |""".trimMargin() + _infoSeriesRelease + """
          |
          | Found:
          |""".trimMargin() + _existingSeriesRelease)
        }
        // stream_context keeps one context per user per track, keyed (user_id, track_id).
        val _columnsStreamContext: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsStreamContext.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsStreamContext.put("track_id", A0.d_2.a_2(2, 1, "track_id", "TEXT", null, true))
        _columnsStreamContext.put("context", A0.d_2.a_2(0, 1, "context", "TEXT", null, true))
        val _foreignKeysStreamContext: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesStreamContext: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoStreamContext: A0.d_2 = A0.d_2("stream_context", _columnsStreamContext,
            _foreignKeysStreamContext, _indicesStreamContext)
        val _existingStreamContext: A0.d_2 = A0.d_2.a(db, "stream_context")
        if (!_infoStreamContext.equals(_existingStreamContext)) {
          return r_2.b_2(false, """
          |stream_context(no.rensavo.data.common.model.db.StreamContextEntity).
          | Expected:
          |""".trimMargin() + _infoStreamContext + """
          |
          | Found:
          |""".trimMargin() + _existingStreamContext)
        }
        // playback_speed has a nullable user_id and no index. Nothing at the schema level limits a
        // user to one speed row.
        val _columnsPlaybackSpeed: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(3)
        _columnsPlaybackSpeed.put("reference_id", A0.d_2.a_2(1, 1, "reference_id", "INTEGER", null,
            true))
        _columnsPlaybackSpeed.put("user_id", A0.d_2.a_2(0, 1, "user_id", "TEXT", null, false))
        _columnsPlaybackSpeed.put("speed", A0.d_2.a_2(0, 1, "speed", "REAL", null, true))
        val _foreignKeysPlaybackSpeed: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesPlaybackSpeed: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoPlaybackSpeed: A0.d_2 = A0.d_2("playback_speed", _columnsPlaybackSpeed,
            _foreignKeysPlaybackSpeed, _indicesPlaybackSpeed)
        val _existingPlaybackSpeed: A0.d_2 = A0.d_2.a(db, "playback_speed")
        if (!_infoPlaybackSpeed.equals(_existingPlaybackSpeed)) {
          return r_2.b_2(false, """
          |playback_speed(no.rensavo.data.common.model.db.PlaybackSpeedEntity).
          | Expected:
          |""".trimMargin() + _infoPlaybackSpeed + """
          |
          | Found:
          |""".trimMargin() + _existingPlaybackSpeed)
        }
        // user_base_change_id keeps one change_id per user. The value is a required INTEGER.
        val _columnsUserBaseChangeId: HashMap<String, A0.d_2.a_2> =
            HashMap<String, A0.d_2.a_2>(2)
        _columnsUserBaseChangeId.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsUserBaseChangeId.put("change_id", A0.d_2.a_2(0, 1, "change_id", "INTEGER", null,
            true))
        val _foreignKeysUserBaseChangeId: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserBaseChangeId: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoUserBaseChangeId: A0.d_2 = A0.d_2("user_base_change_id", _columnsUserBaseChangeId,
            _foreignKeysUserBaseChangeId, _indicesUserBaseChangeId)
        val _existingUserBaseChangeId: A0.d_2 = A0.d_2.a(db, "user_base_change_id")
        if (!_infoUserBaseChangeId.equals(_existingUserBaseChangeId)) {
          return r_2.b_2(false, """
          |user_base_change_id(no.rensavo.data.common.model.db.UserBaseChangeIdEntity).
          | Expected:
          |""".trimMargin() + _infoUserBaseChangeId + """
          |
          | Found:
          |""".trimMargin() + _existingUserBaseChangeId)
        }
        // user_action is keyed by (user_id, entity_id, action_type). Repeating an action on the
        // same entity targets the same row, and timestamp is required.
        val _columnsUserAction: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsUserAction.put("user_id", A0.d_2.a_2(1, 1, "user_id", "TEXT", null, true))
        _columnsUserAction.put("entity_id", A0.d_2.a_2(2, 1, "entity_id", "TEXT", null, true))
        _columnsUserAction.put("action_type", A0.d_2.a_2(3, 1, "action_type", "TEXT", null, true))
        _columnsUserAction.put("timestamp", A0.d_2.a_2(0, 1, "timestamp", "TEXT", null, true))
        val _foreignKeysUserAction: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesUserAction: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoUserAction: A0.d_2 = A0.d_2("user_action", _columnsUserAction,
            _foreignKeysUserAction, _indicesUserAction)
        val _existingUserAction: A0.d_2 = A0.d_2.a(db, "user_action")
        if (!_infoUserAction.equals(_existingUserAction)) {
          return r_2.b_2(false, """
          |user_action(no.rensavo.data.common.model.db.UserActionEntity).
          | Expected:
          |""".trimMargin() + _infoUserAction + """
          |
          | Found:
          |""".trimMargin() + _existingUserAction)
        }
        // chapter is keyed by (release_id, offset). Two chapters at the same offset in one release
        // collide. title and description are optional.
        val _columnsChapter: HashMap<String, A0.d_2.a_2> = HashMap<String, A0.d_2.a_2>(4)
        _columnsChapter.put("release_id", A0.d_2.a_2(1, 1, "release_id", "TEXT", null, true))
        _columnsChapter.put("offset", A0.d_2.a_2(2, 1, "offset", "INTEGER", null, true))
        _columnsChapter.put("title", A0.d_2.a_2(0, 1, "title", "TEXT", null, false))
        _columnsChapter.put("description", A0.d_2.a_2(0, 1, "description", "TEXT", null, false))
        val _foreignKeysChapter: HashSet<Nothing> = HashSet<Nothing>(0)
        val _indicesChapter: HashSet<A0.d_2.d_3> = HashSet<A0.d_2.d_3>(0)
        val _infoChapter: A0.d_2 = A0.d_2("chapter", _columnsChapter, _foreignKeysChapter,
            _indicesChapter)
        val _existingChapter: A0.d_2 = A0.d_2.a(db, "chapter")
        if (!_infoChapter.equals(_existingChapter)) {
          return r_2.b_2(false, """
          |chapter(no.rensavo.data.common.model.db.ChapterEntity).
          | Expected:
          |""".trimMargin() + _infoChapter + """
          |
          | Found:
          |""".trimMargin() + _existingChapter)
        }
        // Reached only when all 49 tables matched. The null message goes with the success flag.
        return r_2.b_2(true, null)
      }
    }, "275476bce43ea0aa16a938c04f194ccc", "465eea16d5890366ad97f31cd90a2bfa")
    // The context and config.b are passed on unchanged together with the open callback built
    // above. The two false flags are fixed here, not taken from config.
    val context: Context = config.a
    // The callback built above is what the returned helper receives. It carries the creation
    // statements, drops, checks and the two literal strings.
    val _sqliteConfig: C0.c_2.b_2 = C0.c_2.b_2(context, config.b, _openCallback, false, false)
    return config.c.a(_sqliteConfig)
  }

  /**
   * Entries are listed in ascending schema order and end at 36, the number passed with the schema
   * callback. Those built with an explicit pair cover exactly that step; for example,
   * Migration20To21(20, 21) takes a version-20 database to 21. Entries built with no arguments
   * carry their own range inside their class.
   */
  public override fun g(autoMigrationSpecs: LinkedHashMap<*, *>): List<Any> {
    val migrations: MutableList<Any> = mutableListOf()
    // Each step below is added in list order. When adding CreateXTable(36, 37) or similar, append
    // it after CreateChapterTable and raise the 36 passed with the schema callback to match.
    migrations.add(CreateReleaseAlternateTable(6, 7))
    migrations.add(CreateReaderThemeTable(7, 8))
    migrations.add(RenameItemProgressToMediaProgress())
    migrations.add(CreateLayoutSectionAndBannerOverlayTables(9, 10))
    migrations.add(Migration11To12(11, 12))
    migrations.add(AutoMigrationSpecLegacy())
    migrations.add(Migration13To14(13, 14))
    migrations.add(Migration14To15(14, 15))
    migrations.add(Migration16To17(16, 17))
    migrations.add(Migration17To18(17, 18))
    migrations.add(Migration18To19(18, 19))
    migrations.add(Migration20To21(20, 21))
    migrations.add(CreateUserProfileTable(21, 22))
    migrations.add(AddSeriesDescription(22, 23))
    migrations.add(CreateSeriesReleaseTable(23, 24))
    migrations.add(AddReleaseGroupDescription(24, 25))
    migrations.add(CreateStreamContextTable(25, 26))
    migrations.add(CreateQuotaTable(26, 27))
    migrations.add(AddUserProfileAvatarId(27, 28))
    migrations.add(CreatePlaybackSpeedTable(28, 29))
    migrations.add(RebuildTopAndWishlistReleases())
    migrations.add(DropQuotaTable())
    migrations.add(AddUserProfileEmailAndMsisdn(33, 34))
    migrations.add(MigrateBookmarksAndUserActions())
    migrations.add(CreateChapterTable(35, 36))
    return migrations
  }

  /**
   * The returned set is always empty, so no auto-migration spec class is registered.
   */
  public override fun i(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: HashSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Holds one entry per DAO interface: 32 in all, matching the 32 lazy fields and the 32 accessors
   * below. Every list is empty, so no DAO declares a dependency. A new DAO needs a lazy field, an
   * accessor and an entry here.
   */
  public override fun j(): Map<Class<*>, List<Class<*>>> {
    val _dependenciesMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Entries are keyed by the DAO interface class, not the implementation class. ImageDao2 and
    // SearchQueryDao2 appear under those exact names.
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
    return _dependenciesMap
  }

  /**
   * The first call builds the DAO and later calls return the same object. No DAO is created until
   * its accessor is used.
   */
  public override fun actorDao(): ActorDao = _actorDao.value

  public override fun aggregatedRatingDao(): AggregatedRatingDao = _aggregatedRatingDao.value

  public override fun releaseArtistDao(): ReleaseArtistDao = _releaseArtistDao.value

  public override fun seriesCatalogDao(): SeriesCatalogDao = _seriesCatalogDao.value

  public override fun bannerOverlayDao(): BannerOverlayDao = _bannerOverlayDao.value

  public override fun bookmarkDao(): BookmarkDao = _bookmarkDao.value

  public override fun chapterDao(): ChapterDao = _chapterDao.value

  public override fun entryDao(): EntryDao = _entryDao.value

  public override fun genreDao(): GenreDao = _genreDao.value

  public override fun imageDao2(): ImageDao2 = _imageDao2.value

  public override fun layoutSectionDao(): LayoutSectionDao = _layoutSectionDao.value

  public override fun mediaProgressDao(): MediaProgressDao = _mediaProgressDao.value

  public override fun mimeTypeDao(): MimeTypeDao = _mimeTypeDao.value

  public override fun playbackSpeedDao(): PlaybackSpeedDao = _playbackSpeedDao.value

  public override fun postponedActionDao(): PostponedActionDao = _postponedActionDao.value

  public override fun trackPositionDao(): TrackPositionDao = _trackPositionDao.value

  public override fun ratingDao(): RatingDao = _ratingDao.value

  public override fun preferenceDao(): PreferenceDao = _preferenceDao.value

  public override fun releaseAlternateDao(): ReleaseAlternateDao = _releaseAlternateDao.value

  public override fun apiClient(): ApiClient = _apiClient.value

  public override fun releaseExternalIdDao(): ReleaseExternalIdDao = _releaseExternalIdDao.value

  public override fun releaseFeatureDao(): ReleaseFeatureDao = _releaseFeatureDao.value

  public override fun releaseGroupDao(): ReleaseGroupDao = _releaseGroupDao.value

  public override fun releaseTechnicalProtectionDao(): ReleaseTechnicalProtectionDao =
      _releaseTechnicalProtectionDao.value

  public override fun searchQueryDao(): SearchQueryDao = _searchQueryDao.value

  public override fun seriesDao(): SeriesDao = _seriesDao.value

  public override fun profileDataSource(): ProfileDataSource = _profileDataSource.value

  public override fun trackDao(): TrackDao = _trackDao.value

  public override fun syncDao(): SyncDao = _syncDao.value

  public override fun searchQueryDao2(): SearchQueryDao2 = _searchQueryDao2.value

  public override fun userFeatureDao(): UserFeatureDao = _userFeatureDao.value

  public override fun userProfileDao(): UserProfileDao = _userProfileDao.value
}
