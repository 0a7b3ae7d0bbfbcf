/*
 * Passes each registration to the core's current eventHandler under the core's lock. While that
 * handler is still the pending registry, the helper is also appended to the core's pendingEvents
 * list.
 */
package app.crashreport;

import app.crashreport.events.EventHandlerRegistry;
import app.crashreport.events.PendingEventHandlerRegistry;
import inflater.LayoutInflaterHelper;

public final class SessionEventForwarder implements EventHandlerRegistry {
    public final CrashReporterCore core;

    public SessionEventForwarder(CrashReporterCore crashReporterCore) {
        this.core = crashReporterCore;
    }

    @Override
    public final void register(LayoutInflaterHelper layoutInflaterHelper) {
        // The type check and the add run under one lock, so code that swaps eventHandler while
        // holding the same lock cannot interleave between them.
        synchronized (this.core) {
            if (this.core.eventHandler instanceof PendingEventHandlerRegistry) {
                this.core.pendingEvents.add(layoutInflaterHelper);
            }
            this.core.eventHandler.register(layoutInflaterHelper);
        }
    }
}
