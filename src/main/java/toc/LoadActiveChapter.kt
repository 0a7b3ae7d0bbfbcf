package toc

import app.media.model.Chapter
import player.CoverMode
import playback.model.PlaybackProgress

class LoadActiveChapter(private val itemId: String) {
  operator fun invoke(tocState: PlaybackProgress?, chapters: List<Chapter>): Chapter? {
    val item = tocState?.item
    // A null state also returns here, since null never equals itemId, so the later !! cannot fail.
    if (item?.itemType == CoverMode.RELEASE_PREVIEW || item?.releaseId != itemId) return null

    // The last chapter starting at or before the current position is the active one
    return chapters.findLast { it.offset <= tocState!!.releaseSeconds }
  }
}
