package app.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Pairs the latest values of both sources; emits on every emission of either, with null for a
 * source that has not emitted yet.
 */
fun <T, S> LiveData<T>.combineLatest(other: LiveData<S>): LiveData<Pair<T?, S?>> =
    MediatorLiveData<Pair<T?, S?>>().apply {
        addSource(this@combineLatest) { value = it to other.value }
        addSource(other) { value = this@combineLatest.value to it }
    }
