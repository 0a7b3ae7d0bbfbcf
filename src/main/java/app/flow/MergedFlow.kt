package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.merge

/** The values of all [flows], as each emits them. */
class MergedFlow<T>(flows: Array<Flow<T>>) : Flow<T> by merge(*flows)
