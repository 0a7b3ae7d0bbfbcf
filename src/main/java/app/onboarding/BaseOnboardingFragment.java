package app.onboarding;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of OnboardingFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseOnboardingFragment extends InjectingFragment {

	public BaseOnboardingFragment() {
		// layout resource id
		super(R.layout.fragment_onboarding);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject(this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(BaseOnboardingFragment fragment);
	}
}
