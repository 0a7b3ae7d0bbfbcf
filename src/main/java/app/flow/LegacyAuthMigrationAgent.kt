package app.flow

import app.di3.ViewModelCBuilder.MigrationWarningStore

/**
 * The auth step of the legacy-app migration [app.legacy.migration.LegacyDataRemover] runs while
 * the old app's database is still present. The old app's stored login is not in this code base,
 * so the step leaves the session as it is and marks the warning Browse shows once, telling the
 * user the account moved over from the old app.
 */
class LegacyAuthMigrationAgent(private val migrationWarning: MigrationWarningStore) {

    suspend fun migrate() = migrationWarning.markPending()
}
