package app.db.migration;

import D0.c_2;
import z0.a_2;

public final class LowercaseEntityTypes extends a_2 {

    public final DatabaseMigrator migrationOwner;

    public LowercaseEntityTypes(DatabaseMigrator migrationOwner) {
        super(10, 11);
        this.migrationOwner = migrationOwner;
    }

    @Override
    public final void a(c_2 database) {
        DatabaseMigrator.onMigrationStart(this.migrationOwner, this);
        database.h();
        try {
            // After these updates, entity_type and role hold only lowercase text. NULL values stay
            // NULL.
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE media_progress SET entity_type = LOWER(entity_type)");
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE banner SET entity_type = LOWER(entity_type)");
            DatabaseMigrator.executeSql(this.migrationOwner, database, "UPDATE release_actor SET role = LOWER(role)");
            database.E();
        } finally {
            // This call sits in finally, so it runs whether or not an update throws.
            database.R();
        }
    }
}
