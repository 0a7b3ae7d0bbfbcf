package app.browse;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link BrowseFragment}: its fragment component sets the tab's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseBrowseFragment extends InjectingFragment {

	public BaseBrowseFragment() {
		// layout resource id
		super(R.layout.fragment_browse);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((BrowseFragment) this);
	}


	/** Implemented by the fragment component to set the tab's @Inject fields. */
	public interface Injector {
		void inject(BrowseFragment fragment);
	}
}
