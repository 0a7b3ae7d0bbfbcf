/*
 * Room data access object for the image table. It writes ImageEntity rows, deletes the rows of one
 * entity, and exposes many read queries as Kotlin flows that emit again when their joined tables
 * change. Writes go through CoroutinesRoom.execute inside a transaction. Each read acquires a
 * RoomSQLiteQuery, binds arguments by placeholder position and hands it, with its table names, to
 * CoroutinesRoom.createFlow together with a callable that maps the cursor. A null converted entity
 * type is bound as SQL NULL, which matches no row under '='.
 */
package app.data.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.database.converter.Converters;
import app.database.entity.ImageEntity;
import app.media.model.EntityType;
import java.util.List;

public final class ImageDao implements ImageDao2 {
    public final RoomDatabase database;

    /**
     * One Converters instance shared by the insert adapter, DeleteImagesCallable and the cursor
     * readers, so writes and reads encode entity_type the same way.
     */
    public final Converters converters = new Converters();

    /**
     * Uses INSERT OR REPLACE, so inserting a row whose key clashes with a stored row replaces that
     * row instead of failing.
     */
    public final EntityInsertionAdapter insertAdapter;

    /**
     * Shared delete statement that DeleteImagesCallable acquires, binds and releases.
     */
    public final DeleteImageStatement deleteAdapter;

    public ImageDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `image` (`entity_id`,`entity_type`,`width`,`url`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object object) {
                String _tmp;
                ImageEntity entity = (ImageEntity) object;
                // Indexes 1 to 4 follow the column list in createQuery(). Reordering the columns there means
                // renumbering every bind here.
                statement.bindString(1, entity.getEntityId());
                _tmp = ImageDao.this.converters.fromEntityType(entity.getEntityType());
                // entity_type is stored as the converter's text, and a null result is stored as
                // NULL.
                if (_tmp == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, _tmp);
                }
                statement.bindLong(3, entity.getWidth());
                statement.bindString(4, entity.getUrl());
                return;
            }
        };
        this.deleteAdapter = new DeleteImageStatement(database);
    }

    @Override
    public Object insertImages(List<ImageEntity> images, Continuation<? super Unit> continuation) {
        // The inner begin/end wraps every insert of the list in one transaction, so a failure on
        // any element leaves none of the list written.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(images);
                this.database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }

    @Override
    public Object deleteImages(String entityId, EntityType entityType, Continuation continuation) {
        // The work runs in DeleteImagesCallable, which reuses this DAO's deleteAdapter and
        // converters.
        return CoroutinesRoom.execute(this.database, true, new DeleteImagesCallable(this, entityId, entityType), continuation);
    }

    @Override
    public Object replaceImages(String entityId, EntityType entityType, List<ImageEntity> images, Continuation<? super Unit> continuation) {
        // Delegates to the default implementation generated for the ImageDao2 interface, with this
        // DAO as the receiver.
        return ImageDao2.DefaultImpls.replaceImages(this, entityId, entityType, images, continuation);
    }

    @Override
    public Flow observeImage(String userId, String avatarId, EntityType entityType) {
        // Placeholders are 1 for user_profile.user_id, 2 for image.entity_type and 3 for
        // image.entity_id. Binding is by index, so the out-of-order binds below are fine. A null
        // avatarId binds NULL at 3, and the query then matches no rows.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN user_profile\n            ON user_profile.avatar_id = image.entity_id\n            AND user_profile.user_id = ?\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 3);
        if (avatarId == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, avatarId);
        }
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, _tmp);
        }
        _statement.bindString(1, userId);
        // Room runs the query again whenever a listed table changes; a table joined in the SQL but
        // left out of this array would not trigger new emissions.
        final String[] tables = new String[]{"image", "user_profile"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageQuery(this, _statement));
    }

    @Override
    public Flow observeImages(String actorId, EntityType entityType) {
        // actorId is bound at index 2 and compared with release_actor.release_id. The joins go
        // from that release to its actors, then to each actor's top releases, whose images are
        // returned.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM release_actor\n        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n        INNER JOIN image ON image.entity_id = actor_top_release.release_id\n        WHERE image.entity_type = ? AND release_actor.release_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, actorId);
        final String[] tables = new String[]{"release_actor", "actor_top_release", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageCallable(0, this, _statement));
    }

    @Override
    public Flow observeCover(String userId, EntityType entityType) {
        // Self-join on user_profile: p is the profile of the given user, and the result holds the
        // avatar images of every profile sharing p's master_user_id. A null userId binds NULL, and
        // p.user_id = NULL matches nothing, so no rows come back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN user_profile ON user_profile.avatar_id = image.entity_id\n        INNER JOIN user_profile AS p \n            ON p.master_user_id = user_profile.master_user_id \n            AND p.user_id = ?\n        WHERE image.entity_type = ?\n        ", 2);
        if (userId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, userId);
        }
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, _tmp);
        }
        final String[] tables = new String[]{"image", "user_profile"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageListCallable(0, this, _statement));
    }

    @Override
    public Flow observeThumbnails(String actorId, EntityType entityType) {
        // The inner join with actor drops any image whose entity_id has no actor row, even when
        // type and id match.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        INNER JOIN actor ON actor.actor_id = image.entity_id\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, actorId);
        final String[] tables = new String[]{"image", "actor"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageTask(0, this, _statement));
    }

    @Override
    public Flow observeBanner(String releaseGroupId, EntityType entityType) {
        // Returns images of every release linked to the group through release_group_release,
        // provided the group appears in user_release_group. A group listed there in several rows
        // repeats each image once per row.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM user_release_group\n        INNER JOIN release_group_release\n            ON release_group_release.release_group_id = user_release_group.release_group_id\n        INNER JOIN image ON release_group_release.release_id = image.entity_id \n        WHERE image.entity_type = ? \n            AND user_release_group.release_group_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, releaseGroupId);
        final String[] tables = new String[]{"user_release_group", "release_group_release", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new EntityImageListCallable(this, _statement));
    }

    @Override
    public Flow observeGallery(String releaseId, EntityType entityType) {
        // The subquery finds the series of the given release, so the flow covers images of all
        // releases in that series; release is backquoted because it is an SQL keyword. If the
        // given release has a NULL series_id, the comparison is NULL and no rows come back, not
        // even that release's own images.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM `release`\n        INNER JOIN `image` ON `release`.release_id = image.entity_id \n        WHERE image.entity_type = ?\n        AND `release`.series_id = (\n            SELECT `release`.series_id \n            FROM `release` \n            WHERE `release`.release_id = ?\n        )\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, releaseId);
        final String[] tables = new String[]{"release", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageEntityBatchCallable(this, _statement, 0));
    }

    @Override
    public Flow observePhotos(String releaseId, EntityType entityType) {
        // Returns images whose entity_id is an actor of the given release.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM release_actor\n        INNER JOIN image ON image.entity_id = release_actor.actor_id\n        WHERE image.entity_type = ? AND release_actor.release_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, releaseId);
        final String[] tables = new String[]{"release_actor", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new EntityListCallable(this, _statement));
    }

    @Override
    public Flow observeArtwork(String releaseId, EntityType entityType) {
        // Same SQL as observeScreenshots; the two differ only in the callable that maps the rows.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, releaseId);
        final String[] tables = new String[]{"image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageListTask(0, this, _statement));
    }

    @Override
    public Flow observeImagesByIds(List<String> imageIds, EntityType entityType) {
        // The SQL is built per call because the IN list needs one placeholder per id. For three
        // ids the list reads (?,?,?) and the query takes 4 arguments: the entity type at 1 and the
        // ids at 2 to 4.
        StringBuilder _stringBuilder = new StringBuilder("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id IN (");
        int _inputSize = imageIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        _stringBuilder.append("\n");
        _stringBuilder.append("        ");
        String _sql = _stringBuilder.toString();
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize + 1);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        // Starts at 2 because index 1 holds the entity type.
        int _argIndex = 2;
        for (String _item : imageIds) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        final String[] tables = new String[]{"image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageEntityQueryCallable(this, _statement, 0));
    }

    @Override
    public Flow observeLogos(String userId, EntityType entityType) {
        // Compares user_id with IS rather than =, so a null userId binds NULL and matches sections
        // whose user_id is NULL instead of matching nothing.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM banner_group_banner\n        INNER JOIN layout_section\n            ON layout_section.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN image ON banner_group_banner.banner_id = image.entity_id\n        WHERE image.entity_type = ? AND layout_section.user_id IS ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        if (userId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userId);
        }
        final String[] tables = new String[]{"banner_group_banner", "layout_section", "image"};
        // ImageCallable2 kind 0 maps each row to an ImageEntity and keeps the query until the
        // callable is collected, which suits repeated runs by the flow.
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageCallable2(0, this, _statement));
    }

    @Override
    public Flow observeImagesByType(String userId, int limit, EntityType entityType) {
        // In the correlated subquery, LIMIT ? keeps, for each release group, the releases with the
        // lowest reference_id. For example, limit 2 over references 5, 7 and 9 keeps the releases
        // at 5 and 7. Arguments follow the text order: limit, then user_id, then entity type. Each
        // row also carries release_group_id beside the image columns.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*, user_release_group.release_group_id\n        FROM user_release_group\n        INNER JOIN release_group_release\n            ON release_group_release.release_group_id = user_release_group.release_group_id \n                AND release_group_release.release_id IN (\n                    SELECT release_id \n                    FROM release_group_release \n                    WHERE user_release_group.release_group_id = release_group_release.release_group_id \n                    ORDER BY reference_id \n                    LIMIT ?\n                )\n        INNER JOIN image ON release_group_release.release_id = image.entity_id \n        WHERE user_id = ? AND image.entity_type = ?\n        ORDER BY release_group_release.reference_id\n        ", 3);
        _statement.bindLong(1, limit);
        _statement.bindString(2, userId);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, _tmp);
        }
        final String[] tables = new String[]{"user_release_group", "release_group_release", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ItemCallable(this, _statement, 0));
    }

    @Override
    public Flow observeScreenshots(String releaseId, EntityType entityType) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM image\n        WHERE image.entity_type = ? AND image.entity_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, releaseId);
        final String[] tables = new String[]{"image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new FeatureReleaseMapCallable(this, _statement, 0));
    }

    @Override
    public Flow observeFavorites(String episodeId, EntityType entityType) {
        // episodeId is bound at index 2 and compared with banner_group_banner.banner_group_id.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT image.*\n        FROM banner_group_banner\n        INNER JOIN image ON banner_group_banner.banner_id = image.entity_id\n        WHERE image.entity_type = ? AND banner_group_banner.banner_group_id = ?\n        ", 2);
        String _tmp = this.converters.fromEntityType(entityType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        _statement.bindString(2, episodeId);
        final String[] tables = new String[]{"banner_group_banner", "image"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new ImageQuery(this, _statement));
    }
}
