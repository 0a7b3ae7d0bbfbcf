package app.settings;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of SettingsFragment: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class SettingsBaseFragment extends InjectingFragment {

	public SettingsBaseFragment() {
		// layout resource id
		super(R.layout.settings);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((SettingsFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(SettingsFragment fragment);
	}
}
