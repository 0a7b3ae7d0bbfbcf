package app.release.finish

import androidx.lifecycle.viewModelScope
import app.result.Result
import kotlinx.coroutines.launch

/**
 * Удаляет загруженный релиз; на время удаления выставляет признак isRemoving.
 */
fun ReleaseFinishViewModel.removeDownloadedRelease() {
    viewModelScope.launch {
        try {
            // The finally block clears isRemoving even if removal throws or the coroutine is
            // cancelled, so isBusy cannot stay raised.
            isRemoving.postValue(true)

            val result = downloadManager.removeDownload(releaseId)

            // Если удалить релиз не удалось
            if (result is Result.Error) {
                handleEvent(result.error)
            }
        } finally {
            // Снимаем признак удаления релиза
            isRemoving.postValue(false)
        }
    }
}
