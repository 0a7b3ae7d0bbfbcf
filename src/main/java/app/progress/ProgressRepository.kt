package app.progress

import app.model.Progress
import app.result.Result

/**
 * Sends a progress to the backend and gives back the progress as the backend stored it.
 */
interface ProgressRepository {
    suspend fun reportProgress(input: Progress): Result<Progress>
}
