package app.identity;

import I7.d_2;

import java.util.UUID;

/**
 * Provides an ID as a UUID.
 */
public interface IdProvider {
    /**
     * The declared return is Object, so callers must handle values other than a UUID.
     */
    Object getId(d_2<? super UUID> uuidContinuation);
}
