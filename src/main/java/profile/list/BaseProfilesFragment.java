package profile.list;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of ManageProfilesFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseProfilesFragment extends InjectingFragment {

	public BaseProfilesFragment() {
		// layout resource id
		super(R.layout.fragment_manage_profiles);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((ManageProfilesFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(ManageProfilesFragment fragment);
	}
}
