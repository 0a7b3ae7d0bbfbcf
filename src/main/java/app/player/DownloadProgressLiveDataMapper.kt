package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.coroutine.Dispatchers2
import app.media.model.ReleaseBundle

class DownloadProgressLiveDataMapper(private val viewModel: PlayerViewModel) : (ReleaseBundle) -> LiveData<Int> {

    /**
     * Each call builds a separate LiveData for one release, collected on Dispatchers2.IO while it
     * is observed.
     */
    override fun invoke(item: ReleaseBundle) =
        DownloadProgressFlow(viewModel.contentLoader.source.observeProgress(), item)
            .asLiveData(Dispatchers2.IO)
}
