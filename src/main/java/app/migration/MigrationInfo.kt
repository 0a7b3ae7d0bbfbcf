package app.migration

/** A schema migration's versions, as the migration log messages (app.logging) name them. */
interface MigrationInfo {
    val fromVersion: Int
    val toVersion: Int
}
