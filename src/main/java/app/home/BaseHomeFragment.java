package app.home;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link HomeFragment}: its fragment component sets Home's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseHomeFragment extends InjectingFragment {

	public BaseHomeFragment() {
		// layout resource id
		super(R.layout.fragment_home);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((HomeFragment) this);
	}


	/** Implemented by the fragment component to set Home's @Inject fields. */
	public interface Injector {
		void inject(HomeFragment fragment);
	}
}
