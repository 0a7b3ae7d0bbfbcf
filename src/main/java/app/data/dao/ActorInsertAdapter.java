/*
 * Maps an ActorEntity onto a five-column INSERT OR IGNORE into actor. A row that conflicts with an
 * existing one is skipped and the existing row is left unchanged.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import app.database.entity.ActorEntity;

public final class ActorInsertAdapter extends EntityInsertionAdapter {
    public ActorInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "INSERT OR IGNORE INTO `actor` (`actor_id`,`name`,`sort_name`,`bio_summary`,`bio_content`) VALUES (?,?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement statement, Object obj) {
        ActorEntity entity = (ActorEntity) obj;
        // The id and name are bound as given; only the last three columns get an explicit NULL
        // when empty.
        statement.bindString(1, entity.getActorId());
        statement.bindString(2, entity.getName());
        String sortName = entity.getSortName();
        if (sortName == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, sortName);
        }
        String bioSummary = entity.getBioSummary();
        if (bioSummary == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, bioSummary);
        }
        String bioContent = entity.getBioContent();
        if (bioContent == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, bioContent);
        }
    }
}
