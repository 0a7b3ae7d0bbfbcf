package app.notification2;

import D7.y_2;

import I7.d_2;

public interface NotificationLimiter {

    public static final class NotificationLimits {
        public static final NotificationLimits INSTANCE = new NotificationLimits();
        private static final int maxNumberOfNotifications;

        private NotificationLimits() {
        }

        static {
            // The cap is fixed at 49. It is static final and set once here, so it cannot change at
            // runtime.
            maxNumberOfNotifications = 49;
        }

        public final int getMaxNumberOfNotifications() {
            return maxNumberOfNotifications;
        }
    }

    Object clearOldestOverLimit(int count, d_2<? super y_2> $completion);
}
