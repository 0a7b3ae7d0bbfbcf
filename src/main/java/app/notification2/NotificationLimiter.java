/*
 * Contract for trimming notifications through a suspend call that takes a count, with a nested
 * singleton exposing a fixed maximum of 49 through its getter.
 */
package app.notification2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public interface NotificationLimiter {

    public static final class NotificationLimits {
        public static final NotificationLimits INSTANCE = new NotificationLimits();
        private static final int maxNumberOfNotifications;

        private NotificationLimits() {
        }

        static {
            // Because it is assigned in the static block, the field is not a compile-time
            // constant, so callers read it at run time instead of inlining 49.
            maxNumberOfNotifications = 49;
        }

        public final int getMaxNumberOfNotifications() {
            return maxNumberOfNotifications;
        }
    }

    Object clearOldestOverLimit(int count, Continuation<? super Unit> $completion);
}
