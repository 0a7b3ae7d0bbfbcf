/*
 * Immutable screen state: loading flag, nullable chapter list, active chapter and playback rate.
 */
package app.release.toc

import app.media.model.Chapter

data class ReleaseTocUiState(
  val loading: Boolean = false,
  val chapters: List<Chapter>? = emptyList(),
  val activeChapter: Chapter? = null,
  val playbackRate: Float = 1F
)
