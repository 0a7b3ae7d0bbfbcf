/*
 * Log message used when a directory cannot be removed.
 */
package app.downloads

internal val RemoveDirErrorLogMessage: () -> Any = { "Unable to remove dir" }
