/*
 * Stands in for a native crash bridge that arrives later through a Deferred. Queries read the
 * bridge from an AtomicReference and fall back to a no-op session or false while it is null; the
 * constructor hands a NativeBridgeListener for this instance to the deferred. Opening a session
 * never reads the reference but queues a DeferredSessionOpen, so the call reaches the real bridge
 * once the deferred resolves.
 */
package app.crashlytics.nativebridge;

import callback.NativeBridgeListener;

import deferred.Deferred;

import session.SessionInfo;

import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

public final class DeferredNativeBridge implements NativeCrashBridge {
    public static final NoOpSession NO_OP_SESSION = new NoOpSession();
    public final Deferred<NativeCrashBridge> deferred;
    /**
     * Starts null; each query reads it once into a local, so one call sees a single consistent
     * value.
     */
    public final AtomicReference<NativeCrashBridge> bridge = new AtomicReference<>(null);

    public DeferredNativeBridge(Deferred<NativeCrashBridge> deferred) {
        this.deferred = deferred;
        deferred.whenAvailable(new NativeBridgeListener(this));
    }

    @Override // app.crashlytics.nativebridge.NativeCrashBridge
    public final CrashSession getSession(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.bridge.get();
        if (nativeCrashBridge == null) {
            return NO_OP_SESSION;
        }
        return nativeCrashBridge.getSession(sessionId);
    }

    @Override // app.crashlytics.nativebridge.NativeCrashBridge
    public final boolean isAvailable() {
        NativeCrashBridge nativeCrashBridge = this.bridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.isAvailable();
    }

    @Override // app.crashlytics.nativebridge.NativeCrashBridge
    public final boolean hasSession(String sessionId) {
        NativeCrashBridge nativeCrashBridge = this.bridge.get();
        return nativeCrashBridge != null && nativeCrashBridge.hasSession(sessionId);
    }

    @Override // app.crashlytics.nativebridge.NativeCrashBridge
    public final void openSession(String sessionId, String appId, long timestamp, SessionInfo info) {
        String message = "Deferring native open session: " + sessionId;
        // Checks the tag directly at VERBOSE priority, so this message only appears when that
        // level is enabled for the tag.
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        this.deferred.whenAvailable(new DeferredSessionOpen(sessionId, appId, timestamp, info));
    }

    public static final class NoOpSession implements CrashSession {
    }
}
