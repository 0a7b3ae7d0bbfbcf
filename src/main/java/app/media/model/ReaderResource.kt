/*
 * Same as PlaybackResource, but it also records the item's PublicationType next to the Uri, source
 * type and optional context.
 */
package app.media.model

import android.net.Uri
import player.engine.ResourceSourceType
import app.publication.PublicationType

data class ReaderResource(
    val uri: Uri,
    val sourceType: ResourceSourceType,
    val itemPublicationType: PublicationType,
    val context: String?,
)
