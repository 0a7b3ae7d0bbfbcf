/*
 * A string callback that posts each value it receives to a single-live event.
 */
package app.reader2

import app.livedata.SingleLiveEvent

class LiveDataStringSetter(
    private val receiver: SingleLiveEvent<String>,
) : (String) -> Unit {
    override fun invoke(value: String) {
        receiver.postValue(value)
    }
}
