package release.details

import app.viewdata.ViewInfo

/** The warning UpdateProgressState logs for media info it can't show. */
internal class ErrorAction(private val mediaInfo: ViewInfo?) : () -> Any {
    override fun invoke(): Any = "No progress to show for $mediaInfo"
}
