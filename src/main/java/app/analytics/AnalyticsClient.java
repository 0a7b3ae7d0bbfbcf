package app.analytics;

import android.os.Bundle;

/** The analytics a crash reporter sends its events to, once it is available. */
public interface AnalyticsClient {
    void logEvent(String name, Bundle params);
}
