package app.media.model

/**
 * The role of an actor on a release; ContributorRoleMapper maps the API strings.
 */
enum class ContributorRole { AUTHOR, NARRATOR, TRANSLATOR, UNKNOWN }
