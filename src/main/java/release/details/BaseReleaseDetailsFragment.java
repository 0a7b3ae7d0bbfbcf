package release.details;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link ReleaseDetailsFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseReleaseDetailsFragment extends InjectingFragment {

	public BaseReleaseDetailsFragment() {
		// layout resource id
		super(R.layout.release_details_container);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReleaseDetailsFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ReleaseDetailsFragment fragment);
	}
}
