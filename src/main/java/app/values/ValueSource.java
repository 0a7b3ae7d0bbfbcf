/*
 * Exposes a value as a raw-typed coroutine Flow for collectors.
 */
package app.values;

import kotlinx.coroutines.flow.Flow;

public interface ValueSource {
    Flow getValue();
}
