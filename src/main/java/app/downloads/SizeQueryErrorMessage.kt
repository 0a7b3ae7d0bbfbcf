/*
 * Supplies the error text for a failed size query across downloaded releases.
 */
package app.downloads

val sizeQueryErrorMessage: () -> String = { "Error getting size of all downloaded releases" }
