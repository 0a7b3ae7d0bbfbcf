/*
 * One field serves two uses: log fans a message out to an array of sinks, while createSession
 * builds a LogSession from an adapter's flow.
 */
package app.logging.multiplex;

import app.mapping.ActorMapper;

import app.mapping.AccessEntryFactory;

import log.LogSink;

public final class CompositeLogSink implements LogSink {
    // Holds either a LogSink[] or a ManageProfilesAdapter, depending on use
    public Object delegates;

    @Override // log.LogSink
    public void log(int priority, String tag, String message) {
        // Each sink gets the call in array order; the cast needs delegates to hold a LogSink[] at
        // this moment.
        for (LogSink logSink : (LogSink[]) this.delegates) {
            logSink.log(priority, tag, message);
        }
    }

    public LogSession createSession(String key) {
        ManageProfilesAdapter manageProfilesAdapter = (ManageProfilesAdapter) this.delegates;
        return new LogSession(manageProfilesAdapter.source.getFlow(key), new ActorMapper(AccessEntryFactory.listMapper));
    }
}
