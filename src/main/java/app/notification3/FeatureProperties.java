/*
 * Notification summary maintenance in Kotlin suspend form: each method takes a Continuation and
 * returns an Object result.
 */
package app.notification3;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface FeatureProperties {
    Object clearNotificationOnSummaryClick(String str, Continuation<? super Unit> continuation);

    Object updatePossibleDependentSummaryOnDismiss(int notificationId, Continuation<? super Unit> continuation);

    Object updateSummaryNotificationAfterChildRemoved(String str, boolean dismissed, Continuation<? super Unit> continuation);
}
