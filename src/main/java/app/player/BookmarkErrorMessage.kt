/*
 * Lazily supplies the failure text for a bookmark that lacks progress information.
 */
package app.player

internal val missingProgressMessage: () -> Any = {
	"Unable to create bookmark: no progress information"
}
