package release.details;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link ReleaseDetailsFragment2}, the page of one release in the
 * details container: its fragment component sets the page's @Inject fields through {@link Injector} on
 * the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseReleaseDetailsPageFragment extends InjectingFragment {

	public BaseReleaseDetailsPageFragment() {
		// layout resource id
		super(R.layout.fragment_release_details);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReleaseDetailsFragment2) this);
	}


	/** Implemented by the fragment component to set the page's @Inject fields. */
	public interface Injector {
		void inject(ReleaseDetailsFragment2 fragment);
	}
}
