package app.download

import app.result.Result
import downloads.DownloadController
import java.io.File

/**
 * The releases downloaded to [directory], one folder a release named by its id, as the settings'
 * storage section measures and clears them; [finishedReleaseIds] gives the user's finished ones.
 */
class DownloadFilesRepository(
    private val directory: File,
    private val finishedReleaseIds: suspend () -> Collection<String>,
) : DownloadRepository {

    override val dataSource = DownloadController(directory)

    override suspend fun totalSize(): Long? = sizeOf(directory)

    override suspend fun downloadedSize(): Long? = finishedReleaseIds().sumOf { sizeOf(File(directory, it)) }

    override suspend fun deleteAllReleases(): Result<Unit> {
        dataSource.clearDownloads()
        return Result.Success(Unit)
    }

    override suspend fun deleteFinishedReleases(): Result<Unit> {
        finishedReleaseIds().forEach { File(directory, it).deleteRecursively() }
        return Result.Success(Unit)
    }

    private fun sizeOf(file: File): Long = file.walk().filter { it.isFile }.sumOf { it.length() }
}
