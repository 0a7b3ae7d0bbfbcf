/*
 * Adapts a SingleLiveEvent<String> into a (String) -> Unit that posts each value it receives.
 */
package app.reader2

import app.livedata.SingleLiveEvent

private class StringPostValueReference(private val receiver: SingleLiveEvent<String>): (String) -> Unit {
    override fun invoke(value: String) = receiver.postValue(value)
}
