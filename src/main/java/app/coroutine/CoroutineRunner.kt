/*
 * Runs block with scope and actuallySuspended, either invoking it directly when it is a K7.a_2 or
 * passing it to J7.b_2.d. Any throwable is wrapped in a v_2.
 */
package app.coroutine

import b8.B0_2
import b8.v_2
import g8.z_2

internal object CoroutineRunner {
    @Suppress("UNCHECKED_CAST")
    fun runCoroutine(actuallySuspended: z_2, scope: z_2, block: Function2<*, *, *>): Any? {
        val result = try {
            when (block) {
                is K7.a_2 -> (block as Function2<Any?, Any?, Any?>)(scope, actuallySuspended)
                else -> J7.b_2.d(actuallySuspended, block, scope)
            }
        } catch (throwable: Throwable) {
            v_2(throwable, false)
        }
        val state = J7.a_2.COROUTINE_SUSPENDED
        // Unless the result is the suspended marker, it goes through a0. That outcome is then
        // rethrown, returned through B0_2.a, or, if it is B0_2.b, answered with the marker.
        if (result != state) {
            val outcome = actuallySuspended.a0(result)
            if (outcome != B0_2.b) {
                if (outcome is v_2) throw outcome.a
                return B0_2.a(outcome)
            }
        }
        return state
    }
}
