package dispatcher

import app.progress4.ProgressDispatchInfo
import kotlinx.coroutines.flow.Flow

/**
 * A source of player position reports.
 */
interface ProgressDispatcher {
    val progressFlow: Flow<ProgressDispatchInfo>
}
