/*
 * Holds a release group's required name and optional description for display.
 */
package app.viewdata

data class ReleaseGroupViewData(
	val name: String,
	val description: String?
)
