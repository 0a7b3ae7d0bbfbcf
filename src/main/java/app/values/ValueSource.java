package app.values;

import e8.N_2;

/**
 * One-method accessor; each implementation decides how the value is produced.
 */
public interface ValueSource {
    N_2 getValue();
}
