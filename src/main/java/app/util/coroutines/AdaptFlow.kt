package app.util.coroutines

import kotlinx.coroutines.flow.Flow

/** Hands a repository's flow to a view model's stream as it is. */
fun <T> adaptFlow(flow: Flow<T>): Flow<T> = flow
