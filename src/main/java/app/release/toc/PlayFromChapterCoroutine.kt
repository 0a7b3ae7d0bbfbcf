/*
 * Hands a chapter's release id and offset to the view model's processResult; the chapter's other
 * fields are not used.
 */
package app.release.toc

import app.media.model.Chapter

class PlayFromChapterCoroutine(
    private val viewModel: ReleaseViewModel,
    private val request: Chapter
) {

    suspend fun run() {
        viewModel.processResult(
            releaseId = request.releaseId,
            chapterOffset = request.offset
        )
    }
}
