/*
 * Bundles an EventModel with optional ReaderProgress, publication config and decryptor factory, so
 * only the item is required.
 */
package app.media.model

import reader.EventModel
import publication.PublicationConfig
import publication.DecryptorFactory

data class ReaderItemConfig(
    val item: EventModel,
    val progress: ReaderProgress?,
    val publicationConfig: PublicationConfig?,
    val decryptorFactory: DecryptorFactory?,
)
