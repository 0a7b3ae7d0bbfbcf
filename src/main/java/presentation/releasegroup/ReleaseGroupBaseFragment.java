package presentation.releasegroup;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of ReleaseGroupFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class ReleaseGroupBaseFragment extends InjectingFragment {

	public ReleaseGroupBaseFragment() {
		// layout resource id
		super(R.layout.fragment_release_group);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ReleaseGroupFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ReleaseGroupFragment fragment);
	}
}
