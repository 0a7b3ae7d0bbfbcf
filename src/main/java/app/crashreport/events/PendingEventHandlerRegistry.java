package app.crashreport.events;

import inflater.LayoutInflaterHelper;

/** The registry until analytics is available: it registers nothing (the core keeps the handlers pending). */
public final class PendingEventHandlerRegistry implements EventHandlerRegistry {
    @Override
    public void register(LayoutInflaterHelper layoutInflaterHelper) {
    }
}
