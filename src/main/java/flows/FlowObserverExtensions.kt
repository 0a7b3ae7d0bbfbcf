package flows

import androidx.fragment.app.Fragment
import app.util.flow.FlowObserver
import kotlinx.coroutines.flow.Flow

/** Collects [flow] with [action] while the fragment's view is started. */
fun <T> Fragment.flowObserver(flow: Flow<T>, action: (T) -> Unit) = FlowObserver.observe(this, flow, action)
