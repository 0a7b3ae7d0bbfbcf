package app.viewdata

/**
 * The role a section of contributors on the release details screen is titled by.
 */
enum class RoleType {
	AUTHOR,
	MULTIPLE_AUTHORS,
	NARRATOR,
	MULTIPLE_NARRATORS,
	AUTHOR_AND_NARRATOR,
}
