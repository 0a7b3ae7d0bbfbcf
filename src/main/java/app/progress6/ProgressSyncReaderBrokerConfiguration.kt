package app.progress6

import app.progresssync.ReaderProgressEventFactory
import reader.ReaderListenerRegistry

/**
 * Configuration for the ReaderBroker that is used in conjunction with the ProgressSync exposed APIs.
 *
 * @param readerEngine The listener registry implementation specific to the reader used in your customer application
 * @param metadataProvider The provider for the metadata required for progress send events as part of the sync tracking
 */
data class ProgressSyncReaderBrokerConfiguration(
    val readerEngine: ReaderListenerRegistry,
    val metadataProvider: ReaderProgressEventFactory)
