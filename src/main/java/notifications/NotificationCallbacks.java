/*
 * Suspending hooks, each completed with Unit through the Continuation, for when a notification is
 * received and when one is opened in an activity.
 */
package notifications;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import model.ReceivedNotification;

import android.app.Activity;

import org.json.JSONArray;

public interface NotificationCallbacks {
    Object onNotificationReceived(ReceivedNotification notification, Continuation<? super Unit> continuation);
    Object onNotificationOpened(Activity activity, JSONArray data, String type, Continuation<? super Unit> continuation);
}
