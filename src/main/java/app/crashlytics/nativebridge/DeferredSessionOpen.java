/*
 * Captures the four open-session arguments so they can be replayed when a Deferred resolves;
 * onResolved casts the resolved value to NativeCrashBridge and forwards the call unchanged.
 * DeferredNativeBridge queues one instance per openSession call.
 */
package app.crashlytics.nativebridge;

import deferred.Completion;
import deferred.Deferred;

import session.SessionInfo;

public final class DeferredSessionOpen implements Deferred.Subscriber {
    public final String appId;
    public final SessionInfo info;
    public final String sessionId;
    public final long timestamp;

    public DeferredSessionOpen(String sessionId, String appId, long timestamp, SessionInfo info) {
        this.sessionId = sessionId;
        this.appId = appId;
        this.timestamp = timestamp;
        this.info = info;
    }

    @Override // deferred.Deferred.Subscriber
    public final void onResolved(Completion completion) {
        ((NativeCrashBridge) completion.get()).openSession(this.sessionId, this.appId, this.timestamp, this.info);
    }
}
