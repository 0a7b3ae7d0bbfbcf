package app.inject;

/** A dependency that may be provided only later (see app.components.ReleaseStyle). */
public interface DeferredProvider<T> {
}
