package app.util.livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import app.livedata.SingleLiveEvent
import app.livedata.triggerUpdate

/** Fires the event once. */
fun SingleLiveEvent<Unit>.trigger() = triggerUpdate()

/** [mapper] of the latest values of both sources, on every emission of either (null: not yet emitted). */
fun <A, B, R> combineLatest(first: LiveData<A>, second: LiveData<B>, mapper: (A?, B?) -> R): LiveData<R> =
    MediatorLiveData<R>().apply {
        addSource(first) { value = mapper(it, second.value) }
        addSource(second) { value = mapper(first.value, it) }
    }
