/*
 * Contract for a native crash bridge: session lookup, availability check and opening sessions.
 */
package app.crashlytics.nativebridge;

import session.SessionInfo;

public interface NativeCrashBridge {
    CrashSession getSession(String sessionId);

    boolean isAvailable();

    boolean hasSession(String sessionId);

    void openSession(String sessionId, String appId, long timestamp, SessionInfo info);
}
