/*
 * Maps a PlaybackProgress to its releaseSeconds, giving null for null input; callers share the one
 * static instance.
 */
package toc

import playback.model.PlaybackProgress
import kotlin.jvm.internal.Lambda

internal class ChapterNumberMapper : Lambda<Int?>(1), (PlaybackProgress?) -> Int? {
  override fun invoke(p1: PlaybackProgress?) = p1?.releaseSeconds

  companion object {
    @JvmField
    val instance = ChapterNumberMapper()
  }
}
