package app.share

import app.media.model.ShareResource

/** What sharing a release needs: its text, the story images, and which apps can take them. */
interface ShareReleaseRepository {
    /** The text shared for the release: its kind, title, authors and the link to its sample. */
    suspend fun getTextToShare(releaseId: String): String

    fun isPackageInstalled(packageName: String): Boolean

    /** The story sticker and its background; null when they can't be rendered. */
    suspend fun getStickerData(releaseId: String): ShareResource?
}
