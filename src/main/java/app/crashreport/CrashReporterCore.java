/*
 * Sets up crash-event handling state: the handler starts as a PendingEventHandlerRegistry with an
 * empty pendingEvents list. It then registers an OfflineProperties holding this core through
 * whenAvailable on the provider. The provider must be a ReleaseStyle, or the cast throws
 * ClassCastException.
 */
package app.crashreport;

import app.analytics.AnalyticsClient;
import app.components.ReleaseStyle;
import app.crashreport.events.EventHandlerRegistry;
import app.crashreport.events.PendingEventHandlerRegistry;
import app.crashreport.publish.DefaultEventPublisher;
import app.crashreport.publish.EventPublisher;
import app.inject.DeferredProvider;

import java.util.ArrayList;

public final class CrashReporterCore {
    public volatile EventHandlerRegistry eventHandler;
    public final ArrayList pendingEvents;
    public volatile EventPublisher eventPublisher = new DefaultEventPublisher();

    public CrashReporterCore(DeferredProvider<AnalyticsClient> deferredProvider) {
        PendingEventHandlerRegistry pendingRegistry = new PendingEventHandlerRegistry();
        this.pendingEvents = new ArrayList<>();
        // Both fields are assigned before whenAvailable is called, so a callback that runs at once
        // already sees a non-null handler and list.
        this.eventHandler = pendingRegistry;
        ((ReleaseStyle) deferredProvider).whenAvailable(new OfflineProperties(this));
    }
}
