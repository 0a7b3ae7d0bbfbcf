/*
 * Starts one background job on the view model's scope to run DeleteUserProfileJob, and skips the
 * start while an earlier job is still active.
 */
package carousel

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CarouselCreateHandler(private val fragment: EditUserProfileFragment) : Function1<Bundle?, Unit> {

    override fun invoke(savedInstanceState: Bundle?) {
        val viewModel = fragment.viewModel
        // If this handler is called again while the stored job is active, it returns without
        // launching a second job.
        if (viewModel.profileUpdater != null && viewModel.profileUpdater!!.isActive)
            return

        // Passing a new SupervisorJob makes it the parent of the launched job in place of the
        // scope's own job, and Dispatchers.IO runs the work off the main thread.
        viewModel.profileUpdater = viewModel.viewModelScope.launch(
            SupervisorJob() + Dispatchers.IO,
            block = { DeleteUserProfileJob(viewModel).run() }
        )
    }
}
