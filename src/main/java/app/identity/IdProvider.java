package app.identity;

import kotlin.coroutines.Continuation;

import java.util.UUID;

/**
 * Provides an ID as a UUID.
 */
public interface IdProvider {
    /**
     * The declared return is Object, so callers must handle values other than a UUID.
     */
    Object getId(Continuation<? super UUID> uuidContinuation);
}
