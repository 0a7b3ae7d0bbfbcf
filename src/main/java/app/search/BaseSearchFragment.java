package app.search;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link SearchFragment}: its fragment component sets the tab's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseSearchFragment extends InjectingFragment {

	public BaseSearchFragment() {
		// layout resource id
		super(R.layout.fragment_search);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((SearchFragment) this);
	}


	/** Implemented by the fragment component to set the tab's @Inject fields. */
	public interface Injector {
		void inject(SearchFragment fragment);
	}
}
