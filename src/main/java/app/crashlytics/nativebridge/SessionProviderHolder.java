/*
 * Holds a Deferred NativeComponent, set once in the constructor and exposed as a final field.
 */
package app.crashlytics.nativebridge;

import component.NativeComponent;

import deferred.Deferred;

public final class SessionProviderHolder {
    public final Deferred<NativeComponent> provider;

    public SessionProviderHolder(Deferred<NativeComponent> deferred) {
        this.provider = deferred;
    }
}
