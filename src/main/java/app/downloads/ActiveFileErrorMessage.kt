/*
 * Supplies the error text for a failed active download file lookup.
 */
package app.downloads

val activeFileErrorMessage: () -> String = { "Unable to get active download file" }
