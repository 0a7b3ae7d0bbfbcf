/*
 * Maps exact lowercase role strings to contributor roles; any other string, including other
 * casing, gives UNKNOWN.
 */
package app.mapping

import app.media.model.ContributorRole

@JvmField
val ContributorRoleMapper = Mapper<String, ContributorRole> {
    when (this) {
        "author" -> ContributorRole.AUTHOR
        "narrator" -> ContributorRole.NARRATOR
        "translator" -> ContributorRole.TRANSLATOR
        else -> ContributorRole.UNKNOWN
    }
}
