/*
 * Permission prompt that reports whether a request can be made, runs the prompt as a suspending
 * call, and lets handlers subscribe and unsubscribe through the event notifier contract.
 */
package app.permissions;

import com.onesignal.common.events.IEventNotifier;

public interface PermissionPrompt extends IEventNotifier {

    // Suspending call: the result is delivered through the continuation
    public Object prompt(boolean fallback, kotlin.coroutines.Continuation<? super Boolean> continuation);

    public boolean getCanRequestPermission();

    @Override
    boolean getHasSubscribers();

    @Override
    void subscribe(Object handler);

    @Override
    void unsubscribe(Object handler);
}
