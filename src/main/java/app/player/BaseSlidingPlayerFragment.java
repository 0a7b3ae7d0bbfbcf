/*
 * Gives a dialog-based player fragment the same Hilt setup: a wrapped context and member injection
 * that runs once. Each onAttach overload builds the wrapper through ensureHiltContext. Then, once
 * per instance, it casts the lazily created component to PlayerFragmentInjector and injects this
 * instance, which must be a SpeedPickerDialog or the cast throws. getContext, onGetLayoutInflater
 * and the view-model factory all go through Hilt's fragment helpers.
 */
package app.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.dialog.BaseActionDialog;

import no.rensavo.presentation.player.SpeedPickerDialog;

//A fragment that wraps its context and injects SpeedPickerDialog once on attach.
public abstract class BaseSlidingPlayerFragment extends BaseActionDialog implements GeneratedComponentManager<Object> {
    public ContextWrapper            hiltContext;
    /**
     * When the Hilt flag reports the context fix disabled, getContext returns the wrapper even
     * while the base context is null.
     */
    public boolean                   contextRetained;
    public volatile FragmentComponentManager componentManager;
    public final Object              componentLock = new Object();
    /**
     * Set before injecting, so a repeated attach skips injection.
     */
    public boolean                   injected      = false;

    //region Context wrapping
    @Override
    public final void onAttach(final Activity activity) {
        super.onAttach(activity);
        final ContextWrapper hiltContext = this.hiltContext;
        // Of the two overloads, only the Activity one checks that a re-attach comes from the
        // activity the wrapper already belongs to.
        Preconditions.checkState((hiltContext == null ||
                  FragmentComponentManager.findActivity(hiltContext) == activity),
                  "onAttach called multiple times with different Context! " +
                  "Hilt Fragments should not be retained.");
        ensureHiltContext();
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) generatedComponent())
                                       .injectPlayerFragment((SpeedPickerDialog) this);
        }
    }

    @Override
    public final void onAttach(final Context context) {
        super.onAttach(context);
        ensureHiltContext();
        if (!injected) {
            injected = true;
            ((PlayerFragmentInjector) generatedComponent())
                                       .injectPlayerFragment((SpeedPickerDialog) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(final Bundle bundle) {
        final LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater into a Hilt wrapper lets views inflated by this fragment resolve
        // the fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    //endregion

    //region Injection
    @Override
    public final Object generatedComponent() {
        // Checked once without the lock and again inside it, so concurrent first calls create a
        // single manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) componentManager = new FragmentComponentManager(this);
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final void ensureHiltContext() {
        if (hiltContext == null) {
            hiltContext     = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextRetained = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    //endregion

    @Override
    public final Context getContext() {
        // Returns null once detached unless the flag kept the wrapper; otherwise builds the
        // wrapper on demand.
        if (super.getContext() == null && !contextRetained) return null;
        ensureHiltContext();
        return hiltContext;
    }
}
