package addUserProfile;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of AddProfileFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseAddProfileFragment extends InjectingFragment {

	public BaseAddProfileFragment() {
		// layout resource id
		super(R.layout.fragment_add_profile);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((AddProfileFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(AddProfileFragment fragment);
	}
}
