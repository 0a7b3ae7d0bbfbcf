package app.crashreport.publish;

import android.os.Bundle;

/** Sends the crash reporter's events (an uncaught exception is "_ae") to analytics. */
public interface EventPublisher {
    void logEvent(String name, Bundle params);
}
