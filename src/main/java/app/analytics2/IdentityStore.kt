package app.analytics2

import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

class IdentityStore{
    // Fair lock: waiting threads acquire it roughly in arrival order.
    private val lock = ReentrantReadWriteLock(true)

    private val lockObject = Any()
    private val listeners = mutableSetOf<(Identity) -> Unit>()

    private var identity = Identity()

    /**
     * Updates the current identity and notifies the listeners if it changed.
     */
    fun setIdentity(newIdentity: Identity) {
        // 1. Acquire a Read Lock to safely fetch the current value.
        val previousIdentity = lock.read { identity }

        // 2. Replace the value under the write lock.
        lock.write {
            identity = newIdentity
        }

        // 3. Check for changes and trigger listeners outside of the lock.
        if (newIdentity != previousIdentity) {
            // The listener set is copied under lockObject so that callbacks run on the copy
            // without holding the lock.
            synchronized(lockObject) { listeners.toSet() }.forEach {
                it(newIdentity)
            }
        }
    }
}
