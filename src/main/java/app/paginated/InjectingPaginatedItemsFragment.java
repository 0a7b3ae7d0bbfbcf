/*
 * Gives a paged list fragment Hilt's fragment component and context. Each onAttach first builds
 * the context wrapper, then injects once through the subclass's inject. getContext and the layout
 * inflater hand out that wrapped context, so inflated views and lookups reach the component. The
 * component manager is made lazily under componentLock and kept for the fragment's life.
 */
package app.paginated;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.recycler.PagingListAdapter;



import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;


/**
 * The generated-style injecting base the paged lists' Hilt-style bases share: the fragment component
 * is built on first use, {@link #inject(Object)} sets the screen's @Inject fields on the first
 * attach, and view models come from the Hilt factory.
 */
public abstract class InjectingPaginatedItemsFragment<T, A extends PagingListAdapter<T, ?>> extends PaginatedItemsFragment<T, A>
		implements GeneratedComponentManager<Object> {
	
	public final Object componentLock;
	public volatile FragmentComponentManager componentManager;
	public boolean contextInitialized;
	public boolean injected;
	public ContextWrapper contextWrapper;
	
	
	public InjectingPaginatedItemsFragment() {
		// the paged list's own layout
		super();
		this.componentLock = new Object();
		this.injected = false;
	}


	/** Hands the screen to the fragment component's injector for it. */
	protected abstract void inject(Object component);
	
	
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		final ContextWrapper contextWrapper = this.contextWrapper;
		// The wrapper stays tied to the first activity, so attaching again to a different activity
		// fails here.
		Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
				"onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
		initializeContext();
		// inject only on the first attach
		if (!injected) {
			injected = true;
			inject(generatedComponent());
		}
	}
	
	
	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// super.onAttach(context) can lead into onAttach(Activity) above, so the injected flag
		// keeps inject to one call.
		initializeContext();
		if (!injected) {
			injected = true;
			inject(generatedComponent());
		}
	}
	
	
	@Override
	public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
		LayoutInflater baseInflater = super.onGetLayoutInflater(savedInstanceState);
		return baseInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseInflater, this));
	}
	
	
	@Override
	public final Object generatedComponent() {
		// The volatile field lets later calls skip the lock, and the second null check keeps two
		// threads from making two managers.
		if (componentManager == null) {
			synchronized (componentLock) {
				if (componentManager == null) {
					componentManager = new FragmentComponentManager(this);
				}
			}
		}
		return componentManager.generatedComponent();
	}
	
	
	@Override
	public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
		return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
	}
	
	
	public final void initializeContext() {
		if (contextWrapper == null) {
			contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
			// When the fix is disabled this is true, and getContext keeps returning the wrapper
			// after the base context goes null.
			contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
		}
	}
	
	
	@Override
	public final Context getContext() {
		// With no base context yet and the flag false, no wrapper can be built.
		if (super.getContext() == null && !contextInitialized) {
			return null;
		}
		initializeContext();
		return contextWrapper;
	}

}
