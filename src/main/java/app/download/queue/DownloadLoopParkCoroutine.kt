/*
 * Suspends the caller until the orchestrator's channel delivers one value.
 */
package app.download.queue

internal suspend fun DownloadLoopParkCoroutine(orchestrator: DownloadChannel) {
    orchestrator.channel.receive()
}
