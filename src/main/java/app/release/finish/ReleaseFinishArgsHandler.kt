package app.release.finish

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import b8.O0_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The bundle contents are not read; any result starts the downloaded release removal on IO.
 */
class ReleaseFinishArgsHandler(private val fragment: ReleaseFinishFragment) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        with(fragment.viewModel) {
            viewModelScope.launch(O0_2.a() + Dispatchers.IO, block = RemoveDownloadedReleaseJob(this))
        }
    }
}
