package app.crashreport.publish;

import android.os.Bundle;

import app.crashlytics.nativebridge.CrashlyticsLogger;

/** The publisher until analytics is available: events are skipped. */
public final class DefaultEventPublisher implements EventPublisher {
    @Override
    public void logEvent(String name, Bundle params) {
        CrashlyticsLogger.instance.debug("Skipping logging Crashlytics event to Firebase, no Firebase Analytics");
    }
}
