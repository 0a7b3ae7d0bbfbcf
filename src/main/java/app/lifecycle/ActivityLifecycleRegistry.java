/*
 * Declares app-wide access to the application context, the current Activity and foreground state,
 * plus registering and removing activity and focus handlers and holding an entry state.
 */
package app.lifecycle;

import android.app.Activity;
import android.content.Context;

import kotlin.coroutines.Continuation;

public interface ActivityLifecycleRegistry {
    public Context getAppContext();

    public void addActivityLifecycleHandler(ActivityLifecycleHandler handler);

    public void removeActivityLifecycleHandler(ActivityLifecycleHandler handler);

    public Activity getCurrent();

    public void addApplicationLifecycleHandler(FocusListener listener);

    public void removeApplicationLifecycleHandler(FocusListener listener);

    public boolean isInForeground();

    public EntryState getEntryState();

    public void setEntryState(EntryState state);

    /**
     * Both wait methods suspend: the Boolean result arrives through the continuation, and the
     * Object return may be the COROUTINE_SUSPENDED marker.
     */
    public Object waitUntilSystemConditionsAvailable(Continuation<? super Boolean> continuation);

    public Object waitUntilActivityReady(Continuation<? super Boolean> continuation);
}
