/*
 * Identified source that builds a Session for a Track and accepts SessionListener registrations.
 */
package app.session3;

import app.model.Track;

import playback.Session;

import events.SessionListener;

public interface SessionSource
{
    String getId();
    Session createSession(Track track);
    void addListener(SessionListener sessionListener);
}
