package app.analytics2

import java.util.concurrent.locks.ReentrantReadWriteLock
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
        // 1. Acquire the write lock to safely fetch the current value
        // 2. and replace it within the same critical section.
        val previousIdentity = lock.write {
            val previous = identity
            identity = newIdentity
            previous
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
