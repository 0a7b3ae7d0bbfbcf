/*
 * Binds a UserProfileEntity to an insert-or-replace statement on user_profile, one entity field
 * per placeholder in column order.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.database.entity.UserProfileEntity;

public final class UserProfileInsertAdapter extends EntityInsertionAdapter {
    public UserProfileInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE means a row that conflicts on a unique key is replaced rather than failing.
        // nullif turns a bound reference id of 0 into NULL, so 0 becomes NULL while 7 stays 7.
        return "INSERT OR REPLACE INTO `user_profile` (`reference_id`,`user_id`,`first_name`,`last_name`,`username`,`profile_type`,`master_user_id`,`avatar_id`,`email`,`msisdn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportStatement, Object obj) {
        UserProfileEntity userProfileEntity = (UserProfileEntity) obj;
        supportStatement.bindLong(1, userProfileEntity.getReferenceId());
        // User id, profile type and master user id are bound without null checks, so the entity
        // must supply them.
        supportStatement.bindString(2, userProfileEntity.getUserId());
        String str = userProfileEntity.getFirstName();
        // Nullable fields bind SQL NULL explicitly; the placeholders are 1-based and must match
        // the column list in createQuery.
        if (str == null) {
            supportStatement.bindNull(3);
        } else {
            supportStatement.bindString(3, str);
        }
        String str2 = userProfileEntity.getLastName();
        if (str2 == null) {
            supportStatement.bindNull(4);
        } else {
            supportStatement.bindString(4, str2);
        }
        String str3 = userProfileEntity.getUsername();
        if (str3 == null) {
            supportStatement.bindNull(5);
        } else {
            supportStatement.bindString(5, str3);
        }
        supportStatement.bindString(6, userProfileEntity.getProfileType());
        supportStatement.bindString(7, userProfileEntity.getMasterUserId());
        String str4 = userProfileEntity.getAvatarId();
        if (str4 == null) {
            supportStatement.bindNull(8);
        } else {
            supportStatement.bindString(8, str4);
        }
        String str5 = userProfileEntity.getEmail();
        if (str5 == null) {
            supportStatement.bindNull(9);
        } else {
            supportStatement.bindString(9, str5);
        }
        String str6 = userProfileEntity.getMsisdn();
        if (str6 == null) {
            supportStatement.bindNull(10);
        } else {
            supportStatement.bindString(10, str6);
        }
    }
}
