package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

/** The values of [flow], each passed on only when it differs from the one before. */
fun <T> observeChanges(flow: Flow<T>): Flow<T> = flow.distinctUntilChanged()
