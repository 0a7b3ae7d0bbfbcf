package app.hilt.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import components.ComponentManager;

import contexts.ContextUtils;

import preconditions.Preconditions;

import ui.common.BaseFragment;

import wrappers.FragmentContextWrapper;

/**
 * Builds its component lazily and injects itself once, on whichever attach callback runs first.
 */
public abstract class HiltBaseFragment extends BaseFragment implements ComponentManager {
    public FragmentContextWrapper contextWrapper;
    public boolean disableGetContext;
    /**
     * volatile so the double-checked locking in generatedComponent publishes a fully built
     * instance.
     */
    public volatile s7.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public HiltBaseFragment() {
        super(2131558485);
    }

    @Override // components.ComponentManager
    public final Object generatedComponent() {
        // The lock is taken only while the component is still null, so every caller shares one
        // instance.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new s7.f_2(this);
                }
            }
        }
        return this.componentManager.c();
    }

    @Override
    public final void H(Activity activity) {
        this.N = true;
        FragmentContextWrapper fragmentContextWrapper = this.contextWrapper;
        // A fragment re-attached to another activity would keep a wrapper bound to the old one, so
        // that case fails here.
        Preconditions.checkState(fragmentContextWrapper == null || s7.f_2.b(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeContext();
        // Both attach callbacks reach this point, and the flag keeps injection to a single run.
        if (this.injected) {
            return;
        }
        // The cast means only RatingListFragment can use this base; any other subclass throws
        // ClassCastException.
        this.injected = true;
        ((FragmentInjector) generatedComponent()).inject((RatingListFragment) this);
    }

    @Override
    public final void I(Context context) {
        super.I(context);
        initializeContext();
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((FragmentInjector) generatedComponent()).inject((RatingListFragment) this);
    }

    @Override
    public final LayoutInflater O(Bundle bundle) {
        LayoutInflater inflater = super.O(bundle);
        // Rebinds the inflater to a fragment wrapper so inflated views get the wrapped context.
        return inflater.cloneInContext(new FragmentContextWrapper(inflater, this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return r7.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context r() {
        // Without a host context this returns null, unless the host disables getContext, in which
        // case a wrapper is still returned.
        if (super.r() == null && !this.disableGetContext) {
            return null;
        }
        initializeContext();
        return this.contextWrapper;
    }

    public final void initializeContext() {
        // Built once; later attaches reuse it, and the checkState in H rejects a different
        // activity.
        if (this.contextWrapper == null) {
            this.contextWrapper = new FragmentContextWrapper(super.r(), this);
            this.disableGetContext = ContextUtils.disablesGetContext(super.r());
        }
    }
}
