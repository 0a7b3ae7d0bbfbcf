/*
 * Suspending checks that answer with a Boolean through the Continuation whether a notification may
 * be opened or received.
 */
package notifications;

import kotlin.coroutines.Continuation;

import android.app.Activity;

import org.json.JSONObject;

public interface NotificationGate {
    Object canOpenNotification(Activity activity, JSONObject data, Continuation<? super Boolean> continuation);
    Object canReceiveNotification(JSONObject json, Continuation<? super Boolean> continuation);
}
