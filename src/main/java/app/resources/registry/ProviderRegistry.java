/*
 * Registry contract that creates ResourceProvider instances by name, reports an id and accepts
 * registry event listeners.
 */
package app.resources.registry;

import app.model.AdapterAttacher;

import com.telnetro.core.io.ResourceProvider;

import events.RegistryEvents;

public interface ProviderRegistry {
    ResourceProvider createProvider(AdapterAttacher adapterAttacher, String name);

    String getId();

    void register(RegistryEvents.Listener listener);
}
