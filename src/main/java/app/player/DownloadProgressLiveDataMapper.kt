/*
 * Maps a release bundle to LiveData of its download progress; each call builds a new LiveData that
 * collects the source on Dispatchers.IO while observed.
 */
package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.Dispatchers as Dispatchers2
import app.media.model.ReleaseBundle

class DownloadProgressLiveDataMapper(private val viewModel: PlayerViewModel) : (ReleaseBundle) -> LiveData<Int> {

    override fun invoke(item: ReleaseBundle) =
        DownloadProgressFlow(viewModel.contentLoader.source.downloadProgress(), item)
            .asLiveData(Dispatchers2.IO)
}
