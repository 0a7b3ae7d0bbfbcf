package norlerel;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link NorleRelFragment}: its fragment component sets the screen's
 * @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseNorleRelFragment extends InjectingFragment {

	public BaseNorleRelFragment() {
		// layout resource id
		super(R.layout.fragment_banner_group);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((NorleRelFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(NorleRelFragment fragment);
	}
}
