package app.intent

import downloads.DownloadStatus
import fragment.Fragment
import fragment.ReleaseDetailsViewModel
import navigation.Screen

class ContainerDestination(
    private val containerName: String,
    private val saveState: Boolean,
    private val factory: DownloadStatus
) : Screen {
    override fun key() = this::class.java.name

    override fun create(factory: ReleaseDetailsViewModel): Fragment {
        // this.factory is the constructor property; the bare name factory would mean the
        // parameter.
        return this.factory.create(factory)
    }
}
