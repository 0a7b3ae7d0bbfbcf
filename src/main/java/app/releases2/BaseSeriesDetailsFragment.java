package app.releases2;

import no.rensavo.R;
import ui.common.InjectingFragment;

/**
 * The generated-style injecting base of {@link SeriesDetailsFragment}: its fragment component sets the
 * screen's @Inject fields through {@link Injector} on the first attach (the work is {@link InjectingFragment}'s).
 */
public abstract class BaseSeriesDetailsFragment extends InjectingFragment {

	public BaseSeriesDetailsFragment() {
		// layout resource id
		super(R.layout.fragment_series_details);
	}


	@Override
	protected final void inject(Object component) {
		((Injector) component).inject((SeriesDetailsFragment) this);
	}


	/** Implemented by the fragment component to set the screen's @Inject fields. */
	public interface Injector {
		void inject(SeriesDetailsFragment fragment);
	}
}
