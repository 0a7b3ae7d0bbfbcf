package events

/** Events of a provider registry. */
interface RegistryEvents {
    /** Told about a registry's events. */
    interface Listener
}
