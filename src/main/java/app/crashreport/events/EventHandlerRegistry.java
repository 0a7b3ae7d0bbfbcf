package app.crashreport.events;

import inflater.LayoutInflaterHelper;

/** Where the crash reporter's event handlers are registered. */
public interface EventHandlerRegistry {
    void register(LayoutInflaterHelper layoutInflaterHelper);
}
