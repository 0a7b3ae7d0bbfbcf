package callback;

import app.crashlytics.nativebridge.DeferredNativeBridge;
import app.crashlytics.nativebridge.NativeCrashBridge;
import deferred.Completion;
import deferred.Deferred;

/** Hands the resolved native bridge to the DeferredNativeBridge that waited for it. */
public final class NativeBridgeListener implements Deferred.Subscriber {
    public final DeferredNativeBridge target;

    public NativeBridgeListener(DeferredNativeBridge target) {
        this.target = target;
    }

    @Override
    public void onResolved(Completion completion) {
        target.bridge.set((NativeCrashBridge) completion.get());
    }
}
