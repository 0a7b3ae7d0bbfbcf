/*
 * Lazily formats a log line giving a migration's source and target versions.
 */
package app.logging

import app.migration.MigrationInfo

class MigrationMessage(
    val source: MigrationInfo
) : () -> String {

    override fun invoke() = "Migrating from ${source.fromVersion} to ${source.toVersion}"

}
