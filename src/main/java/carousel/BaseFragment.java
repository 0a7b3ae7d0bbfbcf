package carousel;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of EditUserProfileFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseFragment extends InjectingFragment {

	public BaseFragment() {
		// layout resource id
		super(R.layout.fragment_edit_user_profile);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((EditUserProfileFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(EditUserProfileFragment fragment);
	}
}
