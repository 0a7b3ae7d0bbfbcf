package app.player;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.dialog.BaseActionDialog;

import no.rensavo.presentation.player.SpeedPickerDialog;

//A fragment that wraps its context and injects SpeedPickerDialog once on attach.
public abstract class BaseSlidingPlayerFragment extends BaseActionDialog implements v7.b_2 {
    public s7.i_2                    hiltContext;
    public boolean                   contextRetained;
    public volatile s7.f_2           componentManager;
    public final Object              componentLock = new Object();
    public boolean                   injected      = false;

    //region Context wrapping
    @Override
    public final void H(final Activity activity) {
        N = true;
        final s7.i_2 hiltContext = this.hiltContext;
        // Attaching again is allowed only to the same activity the existing wrapper was built for.
        S0.b_2.a((hiltContext == null ||
                  s7.f_2.b(hiltContext) == activity),
                  "onAttach called multiple times with different Context! " +
                  "Hilt Fragments should not be retained.");
        ensureHiltContext();
        // Both attach paths may run; the flag makes injection happen only once.
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) c())
                                       .injectPlayerFragment((SpeedPickerDialog) this);
        }
    }

    @Override
    public final void I(final Context context) {
        super.I(context);
        ensureHiltContext();
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) c())
                                       .injectPlayerFragment((SpeedPickerDialog) this);
        }
    }

    @Override
    public final LayoutInflater O(final Bundle bundle) {
        final LayoutInflater inflater = super.O(bundle);
        // Views inflated here see the wrapper context instead of the raw one.
        return inflater.cloneInContext(new s7.i_2(inflater, this));
    }
    //endregion

    //region Injection
    @Override
    public final Object c() {
        // Double-checked locking; componentManager is volatile so other threads see it fully
        // built.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new s7.f_2(this);
            }
        }
        return componentManager.c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureHiltContext() {
        // Built once; later calls keep the first wrapper and the first retained flag.
        if (hiltContext == null) {
            hiltContext     = new s7.i_2(super.r(), this);
            contextRetained = o7.a_2.a(super.r());
        }
    }
    //endregion

    @Override
    public final Context r() {
        // Returns null only when there is no base context and the context was not retained;
        // otherwise the wrapper.
        if (super.r() == null && !contextRetained) return null;
        ensureHiltContext();
        return hiltContext;
    }
}
