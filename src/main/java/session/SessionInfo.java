package session;

/** What a native crash bridge is told about a session it opens. */
public interface SessionInfo {
}
