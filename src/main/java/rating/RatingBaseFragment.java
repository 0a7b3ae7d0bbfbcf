package rating;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link RatingFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class RatingBaseFragment extends InjectingFragment {

	public RatingBaseFragment() {
		// layout resource id
		super(R.layout.rating);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((RatingFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(RatingFragment fragment);
	}
}
