package app.runtime2

import android.os.SystemClock
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Internal StateFlow store for runtime data. */
internal abstract class RuntimeStore {

    class DataHolder(@JvmField val data: MutableMap<String, Any>) {
        // A fresh timestamp makes every holder differ from the previous one, so the
        // state flow emits again even when the same map instance is stored.
        @JvmField val fingerprint = SystemClock.elapsedRealtimeNanos()

        override fun equals(o: Any?): Boolean {
            if (this === o) return true
            if (o !is DataHolder) return false
            // Fingerprint is compared too, so a new holder over the same map still counts as a
            // change.
            return data == o.data && fingerprint == o.fingerprint
        }

        override fun hashCode(): Int {
            var result = data.hashCode()
            result = 31 * result + fingerprint.hashCode()
            return result
        }

        override fun toString(): String = "DataHolder(data=$data, fingerprint=$fingerprint)"
    }

    val state = MutableStateFlow(DataHolder(LinkedHashMap()))

    // Snapshot of the map, because updates mutate the stored map in place.
    val data: Flow<Map<String, Any>> = state.map { it.data.toMap() }.distinctUntilChanged()

    /**
     * Unchecked cast; an absent key emits null, and repeated values are dropped.
     */
    fun <T> get(key: String): Flow<T> =
        state.map { it.data[key] as T }.distinctUntilChanged()

    fun update(updater: (MutableMap<String, Any>) -> Unit) {
        with(state) {
            with(value.data) {
                updater(this)
                // Rewrapping the same, already mutated map gives a fresh fingerprint, so the state
                // flow emits.
                value = DataHolder(this)
            }
        }
    }
}
