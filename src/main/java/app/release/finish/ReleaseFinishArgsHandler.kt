package app.release.finish

import android.os.Bundle

/**
 * The bundle contents are not read; any result starts the downloaded release removal.
 */
class ReleaseFinishArgsHandler(private val fragment: ReleaseFinishFragment) : (Bundle?) -> Unit {

    override fun invoke(bundle: Bundle?) {
        fragment.viewModel.removeDownloadedRelease()
    }
}
