/*
 * Log message used when the size of downloaded release files cannot be read.
 */
package app.downloads

internal val ReleaseSizeErrorLogMessage: () -> Any = { "Unable to get downloaded release files size" }
