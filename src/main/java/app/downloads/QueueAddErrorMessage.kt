/*
 * Supplies the error text for a failed add of processing items to the queue.
 */
package app.downloads

val queueAddErrorMessage: () -> String = { "Unable to add processing download items to queue" }
