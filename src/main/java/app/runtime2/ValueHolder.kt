/*
 * Wraps one value in a field, and secondary constructors store a Moshi or dispatcher as it is.
 */
package app.runtime2

import com.squareup.moshi.Moshi
import download.DownloadStateDispatcher

/** Holder for a single value. */
class ValueHolder(@JvmField val value: Any) {

    constructor(moshi: Moshi) : this(value = moshi)

    constructor(initializers: DownloadStateDispatcher) : this(value = initializers)
}
