/*
 * Supplies one shared executor to a component container, alongside static helpers for level checks
 * and qualified names. It also acts as a player listener event that reports nothing.
 */
package app.screens

import components.ComponentLookup
import components.InstanceFactory
import executors.SharedExecutor
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import media.ListenerRegistry

class SchedulerProvider : ListenerRegistry.Event<PlaybackListener>, InstanceFactory {
    companion object {
        /** Returns false for 1 to 3, true for 4 and 5, and fails for any other value. */
        @JvmStatic
        fun isHighLevel(level: Int): Boolean {
            // Level 2 fails this test and returns false at the end. Level 4 returns true in the
            // middle branch, and level 5 passes both inner tests and returns true. Levels 0 or 6
            // reach the throw.
            if (level != 1 && level != 2 && level != 3) {
                if (level != 4) {
                    if (level != 5) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun childName(identifier: String, parent: FqName, message: String): FqName {
            // Name.identifier wraps the string as one name segment, so childName("b", a, msg)
            // gives a.b. The check then throws with message if the result is null.
            val child = parent.child(Name.identifier(identifier))
            Intrinsics.checkNotNullExpressionValue(child, message)
            return child
        }
    }

    override fun provide(container: ComponentLookup?): Any {
        // The container is ignored and the same instance is returned on every call, so all callers
        // share one executor.
        return SharedExecutor.INSTANCE;
    }

    // Nothing is reported to the listener.
    override fun invoke(listener: PlaybackListener) {}
}
