/*
 * Maps a release bundle to LiveData of its download status, looked up by release id in the content
 * source; null statuses are filtered out and collection runs on Dispatchers.IO.
 */
package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers as Dispatchers2
import app.media.model.DownloadStatus as LoadState
import app.media.model.ReleaseBundle
import kotlinx.coroutines.flow.filterNotNull

class ReleaseLiveDataMapper(private val viewModel: PlayerViewModel) : (ReleaseBundle) -> LiveData<LoadState> {

    override fun invoke(item: ReleaseBundle) =
        viewModel.contentLoader.source.downloadStatus(item.release.id).filterNotNull()
            .asLiveData(Dispatchers2.IO)
}
