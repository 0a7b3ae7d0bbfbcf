package app.download.queue

internal suspend fun DownloadLoopParkCoroutine(orchestrator: DownloadLoopOrchestrator) {
    // Suspends until one value arrives on the channel, then consumes it.
    orchestrator.channel.receive()
}
