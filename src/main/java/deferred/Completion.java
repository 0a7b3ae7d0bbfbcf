package deferred;

/** The resolved value a Deferred hands to its subscribers. */
public interface Completion {
    Object get();
}
