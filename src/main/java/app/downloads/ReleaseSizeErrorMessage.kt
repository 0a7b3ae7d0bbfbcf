/*
 * Supplies the error text for a failed size lookup across downloaded releases.
 */
package app.downloads

val releaseSizeErrorMessage: () -> String = { "Error getting size of all downloaded releases" }
