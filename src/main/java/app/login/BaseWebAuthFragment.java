package app.login;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link WebAuthFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseWebAuthFragment extends InjectingFragment {

	public BaseWebAuthFragment() {
		// layout resource id
		super(R.layout.fragment_web_auth);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((WebAuthFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(WebAuthFragment fragment);
	}
}
