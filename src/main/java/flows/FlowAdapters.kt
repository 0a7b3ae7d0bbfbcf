package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The values of a source as a plain flow, repeats dropped. */
fun <T> Flow<T>.toFlow(): Flow<T> = distinctUntilChanged()
