/*
 * Declares one suspending call that takes the app context and a notification's id, JSON payload,
 * dismissal flag and receipt time, and completes with Unit.
 */
package app.notification;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import android.content.Context;

import org.json.JSONObject;

public interface NotificationDataProcessor {

    Object processNotificationData(
        Context appContext,
        int notificationId,
        JSONObject payload,
        boolean isDismissed,
        long timeReceived,
        Continuation<? super Unit> c
    );
}
